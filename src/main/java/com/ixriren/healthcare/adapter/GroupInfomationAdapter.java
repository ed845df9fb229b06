/*
 * Shows the members of a group in a RecyclerView with a single layout, each row a head icon and a
 * short name. An entry of type 11 is drawn as an add icon with its name hidden. A tap on the last
 * position also sends the listener an "add" function call. Clicks find their position through the
 * RecyclerView captured in onAttachedToRecyclerView. getMemberIds joins the user ids of all
 * entries into one "#"-separated string.
 */
package com.ixriren.healthcare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixriren.healthcare.R;
import com.ixriren.healthcare.entity.GroupMemberEntity;
import com.ixriren.healthcare.listener.RecycleOnItemClickListener;
import com.ixriren.healthcare.utils.CMethod;

import java.util.ArrayList;
import java.util.List;

public class GroupInfomationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * addRes replaces this reference with the caller's list, and refresh and getList then work on
     * that caller's list; refresh itself copies only contents.
     */
    private List<GroupMemberEntity> list = new ArrayList<>();

    private Context context;
    private LayoutInflater mLayoutInflater;
    private RecycleOnItemClickListener listener;
    /**
     * Set when the adapter is attached; the click handler uses it to turn a tapped view into its
     * adapter position.
     */
    private RecyclerView mRecyclerView;

    public GroupInfomationAdapter(Context context) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    public void setOnItemClickListener(RecycleOnItemClickListener listener) {
        this.listener = listener;
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        /**
         * Caches views by id, so getView looks each one up once per holder. A lookup that returns
         * null is not cached and is searched again on the next call.
         */
        private SparseArray<View> mCacheView = new SparseArray<>();

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        public View getView(int viewId) {
            View view = null;
            if (mCacheView.get(viewId) != null) {
                view = mCacheView.get(viewId);
            } else {
                view = itemView.findViewById(viewId);
                mCacheView.put(viewId, view);
            }
            return view;
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewtype) {
        View target = mLayoutInflater.inflate(R.layout.item_group_infomaiton, parent, false);
        target.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    // getChildAdapterPosition returns RecyclerView.NO_POSITION (-1) when the view
                    // has no current position, and that value is passed to the listener as it is.
                    int position = mRecyclerView.getChildAdapterPosition(v);
                    if (listener != null) {
                        listener.onItemClick(v, position);
                        // The last item is the "add member" entry
                        if (position == (list.size()-1)){
                            // onItemClick has already run for this position, so the listener gets
                            // both calls for the last item, in that order.
                            listener.onFuncationClick("add");
                        }
                    }
            }
        });
        return new ItemViewHolder(target);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ItemViewHolder temp = (ItemViewHolder) holder;
        TextView nick = (TextView) temp.getView(R.id.tv_item_nickname);
        ImageView imageView = (ImageView) temp.getView(R.id.iv_item_head);
        GroupMemberEntity family = list.get(position);
        int resId;
        // Type 1 uses the boy or girl image, chosen by sex "1". Type 11 uses the add icon. Any
        // other type uses the male or female detail icon.
        if (family.getType()==1){
            if (family.getSex().equals("1")) {
                resId = R.mipmap.head_image_boy;
            } else {
                resId = R.mipmap.head_image_girl;
            }
        }else{
            if (family.getType()==11) {
                resId = R.mipmap.icon_add_chat_member;
                nick.setVisibility(View.INVISIBLE);
            }else{
                if (family.getSex().equals("1")) {
                    resId = R.mipmap.img_my_detail_head_icon_male;
                } else {
                    resId = R.mipmap.img_my_detail_head_icon_female;
                }
            }
        }
        imageView.setBackgroundResource(resId);
        // Type 11 rows hide the name. Every other row sets the name visible again, because a
        // recycled holder may last have shown a type 11 row.
        if (family.getType()==11){
            nick.setVisibility(View.INVISIBLE);
        }else{
            if (!CMethod.isEmpty(family.getName())) {
                String name = family.getName();
                // Names over four characters keep three plus "...", so "Samantha" becomes
                // "Sam...". A four-character name such as "Anna" is shown whole.
                if (name.length() > 4) {
                    name = name.substring(0, 3) + "...";
                }
                nick.setText(name);
                nick.setVisibility(View.VISIBLE);
            } else if (CMethod.isEmpty(family.getName())) {
                // An empty name shows a fixed label.
                nick.setText("家人");
                nick.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        mRecyclerView = recyclerView;
    }

    @Override
    public int getItemViewType(int position) {
        return 1;
    }
    /**
     * Keeps the given list itself instead of copying it; null is ignored.
     */
    public void addRes(List<GroupMemberEntity> data) {
        if (data != null) {
            list = data;
            notifyDataSetChanged();
        }
    }
    /**
     * Copies the given rows into the current list; a null argument is ignored and the current rows
     * stay.
     */
    public void refresh(List<GroupMemberEntity> data) {
        if (data != null) {
            list.clear();
            list.addAll(data);
            notifyDataSetChanged();
        }
    }
    public List<GroupMemberEntity> getList(){
        return list;
    }
    public String getMemberIds(){
        String ids = "";
        for (GroupMemberEntity entity:list){
            // Each user id is followed by "#"; the last "#" is cut off.
            ids += (entity.getUser_id() + "#");
        }

        // For example, ids 12 and 34 build "12#34#" and return "12#34". An empty list builds "",
        // and Math.max keeps the end index at 0, so "" is returned.
        return ids.substring(0,Math.max(0, ids.length()-1));
    }
}
