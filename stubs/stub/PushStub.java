// Stand-in for the push server (push.example:20002, which cannot be had here): a TCP server on
// 127.0.0.1:20002 speaking the app's framed MsgProtobuf messages. It shares its state with the
// backend stand-in in the same JVM: whatever the backend stores for a user is pushed to that
// user's phone as a notification request.
package stub;

import com.google.protobuf.MessageLite;
import com.ixriren.healthcare.constant.SocketCodeConstants;
import com.ixriren.healthcare.constant.SocketConstants;
import com.ixriren.push.common.protocol.MsgProtobuf;

import org.json.JSONObject;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * A frame: int32 total length, byte version (5), byte type, int32 sequence, 36-byte uuid, body.
 * Types: 0 login request → 1 login response (status 0, or 1 with "密码错误"); 2 notification
 * request (type = the push code) → 3 its acknowledgement; 4 link request (every LINK_SECONDS) → 5.
 */
public class PushStub {
    public static final int PORT = 20002;
    static final int LINK_SECONDS = 30;
    private static final int HEADER = 4 + 1 + 1 + 4 + 36;

    private static ServerSocket server;
    /** The signed-in connection of each user. */
    private static final Map<String, Socket> connections = new ConcurrentHashMap<>();
    private static int sequence;

    /** Starts the server once per JVM (with the backend); another process serving the port is used as it is. */
    public static synchronized void start() throws IOException {
        if (server != null) {
            return;
        }
        try {
            server = new ServerSocket(PORT, 50, InetAddress.getByName("127.0.0.1"));
        } catch (BindException e) {
            return;
        }
        BackendStub.notifier = PushStub::notify;
        Thread accept = new Thread(() -> {
            while (true) {
                try {
                    Socket socket = server.accept();
                    Thread t = new Thread(() -> serve(socket), "push-client");
                    t.setDaemon(true);
                    t.start();
                } catch (IOException e) {
                    return;
                }
            }
        }, "push-accept");
        accept.setDaemon(true);
        accept.start();
        Thread link = new Thread(() -> {
            while (true) {
                try {
                    Thread.sleep(LINK_SECONDS * 1000L);
                } catch (InterruptedException e) {
                    return;
                }
                for (Socket socket : connections.values()) {
                    send(socket, SocketConstants.LINK_REQUEST_TYPE, UUID.randomUUID().toString(), MsgProtobuf.LinkRequest.getDefaultInstance());
                }
            }
        }, "push-link");
        link.setDaemon(true);
        link.start();
    }

    /** Whether the user's phone is signed in to the push server now. */
    public static boolean isConnected(String userId) {
        Socket socket = connections.get(userId);
        return socket != null && !socket.isClosed();
    }

    /** Drops the user's connection, as a failing network would. */
    public static void drop(String userId) throws IOException {
        Socket socket = connections.remove(userId);
        if (socket != null) {
            socket.close();
        }
    }

    /** Drops every connection. */
    public static void dropAll() throws IOException {
        for (String userId : connections.keySet()) {
            drop(userId);
        }
    }

    /** Sends the user's phone a notification request with this push code. */
    static void notify(String userId, int code) {
        Socket socket = connections.get(userId);
        if (socket != null) {
            send(socket, SocketConstants.NOTIFICATION_REQUEST_TYPE, UUID.randomUUID().toString(),
                    MsgProtobuf.NotificationRequest.newBuilder().setType("" + code).setData("").build());
        }
    }

    /** One frame in one write. */
    private static void send(Socket socket, int type, String uuid, MessageLite body) {
        byte[] bytes = body.toByteArray();
        ByteBuffer frame = ByteBuffer.allocate(HEADER + bytes.length);
        frame.putInt(HEADER + bytes.length).put((byte) SocketConstants.SOCKET_VERSION).put((byte) type);
        synchronized (PushStub.class) {
            frame.putInt(++sequence);
        }
        frame.put(Arrays.copyOf(uuid.getBytes(), 36)).put(bytes);
        try {
            synchronized (socket) {
                OutputStream out = socket.getOutputStream();
                out.write(frame.array());
                out.flush();
            }
        } catch (IOException e) {
            connections.values().remove(socket);
        }
    }

    private static void serve(Socket socket) {
        String userId = null;
        try {
            DataInputStream in = new DataInputStream(socket.getInputStream());
            while (true) {
                int length = in.readInt();
                byte[] rest = new byte[length - 4];
                in.readFully(rest);
                int type = rest[1];
                String uuid = new String(rest, 6, 36).trim();
                byte[] body = Arrays.copyOfRange(rest, HEADER - 4, rest.length);
                if (type == SocketConstants.LOGIN_REQUEST_TYPE) {
                    MsgProtobuf.LoginRequest login = MsgProtobuf.LoginRequest.parseFrom(body);
                    JSONObject user;
                    synchronized (BackendStub.class) {
                        user = BackendStub.users.get(login.getUserId());
                    }
                    boolean ok = user != null && user.optString("password").equals(login.getPassword());
                    send(socket, SocketConstants.LOGIN_RESPONSE_TYPE, uuid, MsgProtobuf.LoginResponse.newBuilder().setStatus(ok ? 0 : 1)
                            .setData(ok ? "登录成功" : "密码错误").build());
                    if (ok) {
                        userId = login.getUserId();
                        Socket old = connections.put(userId, socket);
                        if (old != null && old != socket) {
                            old.close();
                        }
                        synchronized (BackendStub.class) {
                            if (!Chat.inbox.getOrDefault(userId, java.util.Collections.emptyList()).isEmpty()) {
                                notify(userId, SocketCodeConstants.CODE_PULL_MSG);
                            }
                        }
                    }
                }
            }
        } catch (IOException e) {
            if (userId != null) {
                connections.remove(userId, socket);
            }
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }
}
