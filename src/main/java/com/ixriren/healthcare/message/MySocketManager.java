/*
 * Runs the app's push connection over TCP. sendSocketRequest opens a socket through connectSocket
 * when none is connected, then writes one encoded protobuf request. A reader thread per socket
 * decodes incoming frames with ProBufBeanFactory. Login responses and notifications become
 * ACTION_MESSAGE_RECEIVE broadcasts, and notifications and link requests are answered on the same
 * socket. A connectivity receiver calls loginSocket whenever a network becomes available, and the
 * socket field is shared by caller, connect, reader and relogin threads.
 */
package com.ixriren.healthcare.message;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.ixriren.healthcare.constant.SocketConstants;
import com.ixriren.healthcare.entity.RequestEntity;
import com.ixriren.healthcare.factory.ProBufBeanFactory;
import com.ixriren.healthcare.receiver.NetworkReceiver;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.L;
import com.ixriren.healthcare.utils.LastLoginUtils;
import com.ixriren.healthcare.utils.PhoneSPUtils;
import com.ixriren.push.common.protocol.MsgProtobuf;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.nio.ByteBuffer;

/**
 * Keeps at most one push socket. Any read failure or end of stream on the current socket, or a
 * failed login, leads to loginSocket, which closes the socket and logs in again after 2 seconds.
 */
public class MySocketManager {
    private final NetworkReceiver networkReceiver;
    private PhoneSPUtils phoneSPUtils;

    private final Context mContext;

    /**
     * Current connection, or null before the first connect and after closeConnect clears it; the
     * connect thread replaces it, and callers and reader threads read it.
     */
    private Socket socket;
    private static long lastTime;
    private static final String TAG = "socket===";

    /**
     * 构造函数 注册网络的广播
     *
     * @param context
     */
    public MySocketManager(Context context) {

        mContext = context;

        phoneSPUtils = new PhoneSPUtils(context);

        networkReceiver = new NetworkReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                super.onReceive(context, intent);
                L.d(TAG + "网络变化");
                if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
                    ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
                    NetworkInfo info = cm.getActiveNetworkInfo();
                    // Any available network triggers a full close and relogin, even while the
                    // current socket is still up; losing the network only logs.
                    if (info != null && info.isAvailable()) {
                        String name = info.getTypeName();
                        L.d(TAG + "网络连接   " + "去检查socket状态" + "    " + name);
                        loginSocket();
                    } else {
                        L.d(TAG + "网络断开" + "   ");
                    }
                }
            }
        };

        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        // One registration per manager, so each manager built adds another receiver and another
        // relogin per change.
        mContext.registerReceiver(networkReceiver, filter);
    }

    /**
     * 关闭连接，延迟后重新登录socket
     */
    private void loginSocket() {
        // The close runs at once, before the delay, so a send during those 2 seconds finds no
        // connected socket and opens its own.
        closeConnect();
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Thread.sleep(2000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                L.d(TAG + "重新登录");
                // Each relogin builds fresh helpers and leaves the login itself to
                // MySocketUtils.userSocketLogin.
                LastLoginUtils lastLoginUtils = new LastLoginUtils(mContext);
                MySocketUtils mySocketUtils = new MySocketUtils(mContext);
                mySocketUtils.userSocketLogin(lastLoginUtils);
            }
        }).start();
    }

    private void closeConnect() {
        try {
            // Only a connected socket is closed and cleared; one already closed, or never
            // connected, stays in the field.
            if (isSocketConnected(socket)) {
                OutputStream outputStream = socket.getOutputStream();
                outputStream.flush();
                // Closing a socket's output stream also closes the socket, so the socket is
                // already closed when socket.close runs, which then has no further effect.
                outputStream.close();


                socket.close();
                // Closing already made this socket's reader leave its blocked read with an
                // IOException; with the field cleared, that reader skips its relogin.
                socket = null;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Connects on a new thread, starts the socket's reader, then runs initDelegate so the waiting
     * request is written; a failed connect falls back to loginSocket.
     */
    private void connectSocket(final String user_id, final InitDelegate initDelegate) {
        L.e(TAG + "链接");
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Closes any earlier connected socket first, so its reader stops and only the
                    // new socket is kept.
                    closeConnect();

                    String sp_ip = phoneSPUtils.getString("socket_ip_address");
                    // When CMethod.isEmpty reports no saved address, the built-in host name is
                    // used instead.
                    if (CMethod.isEmpty(sp_ip)) {
                        sp_ip = "push.example";
                    }

                    // Blocking connect on this background thread; an unknown host or refused
                    // connection throws IOException, which the outer catch answers with a relogin.
                    socket = new Socket(sp_ip, 20002);
                    L.e("socket==SOCKET_IP==" + sp_ip);
                    L.e("socket==SOCKET_PORT==20002");

                    //设置socket属性
                    socket.setKeepAlive(true);
                    // A read that waits 60000 ms with no bytes throws SocketTimeoutException, an
                    // IOException, so a silent server ends the reader loop and leads to a relogin.
                    socket.setSoTimeout(60000);

                    // The reader keeps to the socket it was started for, even after the field
                    // holds a newer one.
                    final Socket readerSocket = socket;
                    // readInt and readFully read big-endian values and block until every requested
                    // byte has come, or throw at end of stream.
                    final DataInputStream inputStream = new DataInputStream(socket.getInputStream());
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                while (isSocketConnected(readerSocket)) {
                                    // Each frame is read whole: its int32 length first, then the
                                    // rest of it, however the bytes are split or joined on the way.
                                    int byteSize = inputStream.readInt();
                                    L.e(TAG + "byteSize==" + byteSize);
                                    // End of stream throws EOFException; a length shorter than a
                                    // frame header relogs in.
                                    if (byteSize >= ProBufBeanFactory.HEADER_LENGTH) {
                                        // The length counts its own 4 bytes: byteSize 20 gives a
                                        // 20-byte buffer with the length in bytes 0 to 3, and
                                        // readFully fills bytes 4 to 19, so the buffer is the
                                        // whole frame as sent, big-endian like readInt.
                                        byte[] buffer = ByteBuffer.allocate(byteSize).putInt(byteSize).array();
                                        inputStream.readFully(buffer, 4, byteSize - 4);
                                        //Socket消息Protobuf转换中心
                                        int proBufType = ProBufBeanFactory.getInstance().getProBufTypeFromBytes(buffer);
                                        L.e("接收的socket===类型==" + proBufType);
                                        switch (proBufType) {
                                            case SocketConstants.LOGIN_RESPONSE_TYPE:
                                                MsgProtobuf.LoginResponse loginResponse = ProBufBeanFactory.getInstance().getLoginResponseFromBytes(buffer);
                                                String loginResponseData = loginResponse.getData();
                                                int status = loginResponse.getStatus();
                                                L.e("接收的socket===登录响应数据===" + loginResponseData);
                                                // This one response text adds a broadcast with both
                                                // type extras set to 3; the status check below still
                                                // runs.
                                                if ("密码错误".equals(loginResponseData)) {
                                                    Intent intent = new Intent();
                                                    intent.setAction("ixriren.intent.action.ACTION_MESSAGE_RECEIVE");
                                                    intent.putExtra("key_probuf_type", "3");
                                                    intent.putExtra("key_message_type", "3");
                                                    mContext.sendBroadcast(intent);
                                                }
                                                // Status 0 counts as logged in and broadcasts
                                                // message type 2 with the user id; any other status
                                                // closes the socket and relogs after the delay.
                                                if (status == 0) {
                                                    Intent intent = new Intent();
                                                    intent.setAction("ixriren.intent.action.ACTION_MESSAGE_RECEIVE");
                                                    intent.putExtra("key_probuf_type", "3");
                                                    intent.putExtra("key_message_type", "2");
                                                    intent.putExtra("key_message_watchid", user_id);
                                                    mContext.sendBroadcast(intent);
                                                } else {
                                                    loginSocket();
                                                }
                                                break;
                                            case SocketConstants.NOTIFICATION_REQUEST_TYPE:         //处理数据
                                                MsgProtobuf.NotificationRequest notificationRequest = ProBufBeanFactory.getInstance().getNotificationRequestFromBytes(buffer);
                                                notificationRequest.getData();
                                                String type = notificationRequest.getType();

                                                //通知响应
                                                MsgProtobuf.NotificationResponse response = ProBufBeanFactory.getInstance().getNotificationResponseFromRequset(notificationRequest);
                                                // Each notification is acknowledged on the socket
                                                // before the app is told, through sendSocketRequest
                                                // and so under this manager's lock.
                                                RequestEntity entity = ProBufBeanFactory.getInstance().getRequserEntity(user_id, SocketConstants.NOTIFICATION_RESPONSE_TYPE, null, response);
                                                sendSocketRequest(entity);

                                                Intent intent = new Intent();
                                                intent.setAction("ixriren.intent.action.ACTION_MESSAGE_RECEIVE");
                                                // The probuf type goes out as decimal text, and the
                                                // notification's type string is passed on unchanged.
                                                intent.putExtra("key_probuf_type", proBufType + ""); // 类型
                                                intent.putExtra("key_message_type", type);
                                                intent.putExtra("key_message_watchid", user_id);
                                                mContext.sendBroadcast(intent);
                                                break;
                                            case SocketConstants.NOTIFICATION_RESPONSE_TYPE:
                                                MsgProtobuf.NotificationResponse notificationResponse = ProBufBeanFactory.getInstance().getNotificationResponseFromBytes(buffer);
                                                String notificationResponseData = notificationResponse.getData();
                                                L.e("接收的socket===通知响应数据===" + notificationResponseData);
                                                break;
                                            case SocketConstants.LINK_REQUEST_TYPE:
                                                //Link响应
                                                MsgProtobuf.LinkResponse linkResponse = ProBufBeanFactory.getInstance().getLinkResponse();
                                                // The link response reuses the UUID taken from the
                                                // incoming frame.
                                                RequestEntity link_entity = ProBufBeanFactory.getInstance().getRequserEntity(user_id, SocketConstants.LINK_RESPONSE_TYPE, ProBufBeanFactory.getInstance().getProUUIDFromByte(buffer), linkResponse);
                                                sendSocketRequest(link_entity);

                                                L.e("接收的socket===link请求");
                                                break;
                                            case SocketConstants.LINK_RESPONSE_TYPE:
                                                L.e("接收的socket===link响应");
                                                break;
                                        }
                                    } else {
                                        loginSocket();
                                    }
                                }
                            } catch (IOException e) {
                                L.d("循环里 socket==断了" + e.toString());
                                e.printStackTrace();
                                // A socket that was closed to make way for another needs no relogin.
                                if (readerSocket == socket) {
                                    loginSocket();
                                }
                            }
                        }
                    }).start();

                    // Runs on the connect thread once the reader has started, so the waiting
                    // request is written here rather than on the caller's thread.
                    if (initDelegate != null) {
                        initDelegate.onFinish();
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                    // On a connect failure the delegate never runs, so that request is not
                    // written; only the relogin after 2 seconds follows.
                    loginSocket();
                }
            }
        }).start();
    }


    /**
     * 判断Socket是否连接
     *
     * @param socket
     * @return
     */
    private boolean isSocketConnected(Socket socket) {
        // isConnected stays true after a close, so isClosed catches a locally closed socket; a
        // peer that has gone shows up only as a failed read.
        return socket != null && !socket.isClosed() && socket.isConnected();
    }


    /**
     * 将请求发送给SOCKET服务器
     *
     * @param requestEntity
     */
    public synchronized void sendSocketRequest(final RequestEntity requestEntity) {
        // Incremented on every call, under this manager's lock, including calls that first have to
        // connect.
        ProBufBeanFactory.sequence++;
        // One delegate serves both paths: run now when connected, or later on the connect thread
        // once connectSocket has a socket.
        InitDelegate initDelegate = new InitDelegate() {
            @Override
            public void onFinish() {
                try {
                    byte[] socketByte = ProBufBeanFactory.getInstance().getProBufByteArrayFromMessage(requestEntity.getType(), requestEntity.getUuid(), requestEntity.getMessage());
                    // One frame at a time: the reader thread's acknowledgements and the callers'
                    // requests share this stream.
                    synchronized (MySocketManager.this) {
                        // Called from this synchronized method, the block re-enters the lock
                        // already held; from the connect thread it waits for any send in progress.
                        if (socket.isConnected()) {
                            OutputStream outputStream = socket.getOutputStream();
                            outputStream.write(socketByte);
                            outputStream.flush();
                        }
                    }
                } catch (Exception e) {
                    // Any encoding or write failure, such as a closed socket, is printed and the
                    // request is dropped; nothing here starts a reconnect.
                    e.printStackTrace();
                }
            }
        };

        // Without a connected socket the method returns before anything is written, releasing the
        // lock, and the write follows on the connect thread.
        if (!isSocketConnected(socket)) {
            connectSocket(requestEntity.getUserId(), initDelegate);
        } else {
            initDelegate.onFinish();
        }
    }


    /**
     * Run by connectSocket once a new socket and its reader thread are ready.
     */
    interface InitDelegate {
        void onFinish();
    }

}
