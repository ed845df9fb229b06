/*
 * Displays a list of FamilyContact rows in a RecyclerView, with a name, a head icon and a
 * selection mark on each row. Contacts of type 1 use an older-person layout and every other type
 * uses a family layout. onBindViewHolder stores the row position in the item view's tag. A tap
 * reads it back in OnItemClicked, calls the listener with that position, rewrites the contact's
 * status and redraws every row, so the mark follows the new status. refresh copies new rows into
 * the adapter's own list, and getData hands out that same list.
 */
package com.ixriren.healthcare.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ixriren.healthcare.R;
import com.ixriren.healthcare.entity.FamilyContact;
import com.ixriren.healthcare.listener.RecycleOnItemClickListener;
import com.ixriren.healthcare.utils.CMethod;
import com.ixriren.healthcare.utils.L;

import java.util.ArrayList;
import java.util.List;

public class CreateGroupAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Owned by the adapter and never replaced: refresh and updateData change only its contents.
     * getData returns this same instance, so a caller that edits it must also notify the adapter
     * before the rows change on screen.
     */
    private List<FamilyContact> list = new ArrayList<>();

    private Context context;
    private LayoutInflater mLayoutInflater;
    private RecycleOnItemClickListener listener;


    public CreateGroupAdapter(Context context) {
        this.context = context;
        this.mLayoutInflater = LayoutInflater.from(context);
    }

    private void changeData(int postion) {
        int temp = 0;
        if (list.get(postion).getStatus()) {
            temp = 0;
        } else {
            temp = 1;
        }
        list.get(postion).setStatus(temp);
        try {
            notifyItemChanged(postion);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Holds the views of the item_contact_family layout, used for every contact whose type is not
     * 1. Its name and head view ids differ from those in Item1ViewHolder, while the selection mark
     * uses the same id.
     */
    public static class Item2ViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;
        ImageView checkBox,mhead;

        public Item2ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_item_contact_nickname);
            checkBox = (ImageView) itemView.findViewById(R.id.cb_item_contact);
            mhead = (ImageView) itemView.findViewById(R.id.iv_item_contact_header);
        }

    }

    /**
     * Holds the views of the item_contact_older layout, used only for contacts of type 1.
     */
    public static class Item1ViewHolder extends RecyclerView.ViewHolder {

        TextView mTextView;
        ImageView checkBox,mhead;

        public Item1ViewHolder(View itemView) {
            super(itemView);
            mTextView = (TextView) itemView.findViewById(R.id.tv_item_nickname);
            checkBox = (ImageView) itemView.findViewById(R.id.cb_item_contact);
            mhead = (ImageView) itemView.findViewById(R.id.iv_item_header);
        }

    }

    // Notifies the listener and toggles the selection state of the clicked item
    private void OnItemClicked(View v) {
        // The tag is the position written by onBindViewHolder; a view that has never been bound
        // has no tag, and the tap is ignored.
        if (v.getTag() != null) {
            int postion = (int) v.getTag();
            // The listener runs before the status is rewritten, so it sees the contact's status as
            // it was before the tap.
            if (listener != null) {
                listener.onItemClick(v, postion);
            }
            // Writes 0 when the status reads true and 1 when it reads false. notifyDataSetChanged
            // then rebinds all rows, so the mark drawn in onBindViewHolder follows the new value.
            int temp = 0;
            if (list.get(postion).getStatus()) {
                temp = 0;
            } else {
                temp = 1;
            }
            list.get(postion).setStatus(temp);
            notifyDataSetChanged();
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // viewType is the ordinal returned by getItemViewType: ITEM_OLD (0) for type 1 contacts,
        // otherwise ITEM_FAMILY. Both branches attach the same click handler, so the two layouts
        // differ only in look and view ids.
        if (viewType == ITEM_TYPE.ITEM_OLD.ordinal()) {
            View target = mLayoutInflater.inflate(R.layout.item_contact_older, parent, false);
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemClicked(v);
                }
            });
            holder = new Item1ViewHolder(target);
        } else {
            View target = mLayoutInflater.inflate(R.layout.item_contact_family, parent, false);
            target.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    OnItemClicked(v);
                }
            });
            holder = new Item2ViewHolder(target);
        }
        return holder;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FamilyContact temp = list.get(position);
        String nike = temp.getNick_name();
        int head_id;
        // Type 1 uses the boy or girl image, and any other type uses the male or female detail
        // icon. Sex "1" picks boy or male, and any other value picks girl or female. For example,
        // type 2 with sex "0" gives img_my_detail_head_icon_female.
        if (temp.getType()==1){
            if (temp.getSex().equals("1")) {
                head_id = R.mipmap.head_image_boy;
            } else {
                head_id = R.mipmap.head_image_girl;
            }
        }else{
            if (temp.getSex().equals("1")) {
                head_id = R.mipmap.img_my_detail_head_icon_male;
            } else {
                head_id = R.mipmap.img_my_detail_head_icon_female;
            }
        }

        int resID;
        // The selection mark follows the status: radio_button_on when it reads true,
        // radio_button_off otherwise.
        if (temp.getStatus()) {
            resID = R.mipmap.radio_button_on;
        } else {
            resID = R.mipmap.radio_button_off;
        }
        if (holder instanceof Item1ViewHolder){
            // An empty nickname is replaced by a fixed label, and the older-person layout and the
            // family layout use different labels.
            if (CMethod.isEmpty(nike)){
                ((Item1ViewHolder) holder).mTextView.setText("老人");
            }else {
                ((Item1ViewHolder) holder).mTextView.setText(list.get(position).getNick_name());
            }
            ((Item1ViewHolder) holder).mhead.setBackgroundResource(head_id);
            ((Item1ViewHolder) holder).checkBox.setBackgroundResource(resID);
        }else if (holder instanceof Item2ViewHolder){
            if (CMethod.isEmpty(nike)){
                ((Item2ViewHolder) holder).mTextView.setText("家人");
            }else {
                ((Item2ViewHolder) holder).mTextView.setText(list.get(position).getNick_name());
            }

            ((Item2ViewHolder) holder).mhead.setBackgroundResource(head_id);
            ((Item2ViewHolder) holder).checkBox.setBackgroundResource(resID);
        }
        // Written on every bind, so the tag tracks the position this view now shows; OnItemClicked
        // reads it to find the tapped contact.
        holder.itemView.setTag(position);
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Only the ordinals are used, as view type ids: ITEM_OLD is 0 and ITEM_FAMILY is 1.
     */
    public enum ITEM_TYPE {
        ITEM_OLD,
        ITEM_FAMILY
    }

    @Override
    public int getItemViewType (int position){
        FamilyContact temp = list.get(position);
        // Type 1 maps to ITEM_OLD, and every other type, for example 2, maps to ITEM_FAMILY.
        return temp.getType() == 1 ? ITEM_TYPE.ITEM_OLD.ordinal() : ITEM_TYPE.ITEM_FAMILY.ordinal();
    }

    public void setOnItemClickListener(RecycleOnItemClickListener listener) {
        this.listener = listener;
    }

    public List<FamilyContact> getData() {
        return list;
    }

    /**
     * Replaces the contact at that index and redraws all rows. An index outside the list throws
     * IndexOutOfBoundsException from List.set.
     */
    public void updateData(int postion, FamilyContact family) {
        list.set(postion, family);
        notifyDataSetChanged();
    }

    /**
     * Copies the given rows into the adapter's own list, so later edits to the argument list do
     * not reach the adapter.
     */
    public void refresh(List<FamilyContact> temp) {
        L.d("MessageAdapter", "refresh");
        list.clear();
        list.addAll(temp);
        notifyDataSetChanged();
    }
}
