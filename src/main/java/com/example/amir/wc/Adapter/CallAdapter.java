/*
 * Shows one list row per profile map, with the name, a date, a round photo, a preview of that
 * profile's latest stored message and buttons for a voice or video call. When a row is bound, the
 * adapter reads the profile's messages from Database and picks the preview text, icon and status
 * image from the last message's Type and toFrom values. Row click and long-click listeners are
 * handed to each ViewHolder when it is created, so they must be set before the RecyclerView
 * creates its rows. The call buttons write the profile's photo and name into VoiceCall's static
 * fields before starting the call screen.
 */
package com.example.amir.wc.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.amir.wc.Data.Database;
import com.example.amir.wc.R;
import com.example.amir.wc.VideoCallActivity;
import com.example.amir.wc.VoiceCall;

import java.util.ArrayList;
import java.util.HashMap;

public class CallAdapter extends RecyclerView.Adapter<CallAdapter.ViewHolder>{

    Context context;
    /**
     * Each map is read by key: "ID" must parse as an int, and "Name", "sonmesazamani" and "Photo"
     * may be absent. The adapter keeps the caller's list itself, so getItemCount and every bind
     * see later changes to it.
     */
    ArrayList<HashMap<String, String>> All_Profil_List;
    public interface  OnItemClickListener{
        void onItemClick(int id);
    }
    public interface OnLongClickListener{
        void onItemLongClick(int id);
    }
    /**
     * These are read only in onCreateViewHolder, so a holder created before a setter call keeps
     * the listener that was set at that time.
     */
    private OnItemClickListener mListener;
    private OnLongClickListener monlonglistener;

    LayoutInflater layoutInflater;
    public  CallAdapter(Context context, ArrayList<HashMap<String, String>> AllProfilList) {
        this.context=context;
        this.All_Profil_List=AllProfilList;
        layoutInflater = LayoutInflater.from(context);
    }
    @Override
    public CallAdapter.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        // attachToRoot is false because RecyclerView adds the row to its parent itself.
        View view = layoutInflater.inflate(R.layout.item_adapter_call, viewGroup,false);
        return new CallAdapter.ViewHolder(view,mListener,monlonglistener);
    }

    @Override
            public void onBindViewHolder(ViewHolder viewHolder, final int position) {
        // Rows are recycled, so the three preview views are hidden first. If no branch below
        // matches, for example for a Type outside 1-3, they stay INVISIBLE and still keep their
        // layout space.
        viewHolder.goruldugorulmedi.setVisibility(View.INVISIBLE);
        viewHolder.resimgeldi.setVisibility(View.INVISIBLE);
        viewHolder.mesazyazisi.setVisibility(View.INVISIBLE);
        // The database is opened, queried for this profile's ID and closed on every bind, so
        // scrolling does this work on the main thread for each row shown.
        Database databaseMessage = new Database(context);
        ArrayList<HashMap<String, String>> messageList = databaseMessage.All_Message_list(Integer.parseInt(All_Profil_List.get(position).get("ID")));
        databaseMessage.close();

        // With no messages, only the placeholder text "TODAY" is shown, and the status and type
        // icons take no space.
        if(messageList.size()==0){
            viewHolder.goruldugorulmedi.setVisibility(View.GONE);
            viewHolder.resimgeldi.setVisibility(View.GONE);
            viewHolder.mesazyazisi.setVisibility(View.VISIBLE);
            viewHolder.mesazyazisi.setText("TODAY");
            messageList.clear();
        }else {
            // The last entry of the list is treated as the latest message, and its Type selects
            // the preview: 1 is a photo, 2 a voice record and 3 text.
            int mesajturu = Integer.parseInt(messageList.get(messageList.size() - 1).get("Type"));
            // toFrom is only read for message types 1-3
            int fromto = (mesajturu >= 1 && mesajturu <= 3) ? Integer.parseInt(messageList.get(messageList.size() - 1).get("toFrom")) : 0;

          // toFrom is compared against drawable resource ids. Only right-arrow messages show the
          // send-status image, while left-arrow messages hide it with GONE.
          if (mesajturu == 1 && fromto == R.drawable.arrow_right_elements){
                viewHolder.goruldugorulmedi.setVisibility(View.VISIBLE);
                viewHolder.resimgeldi.setVisibility(View.VISIBLE);
                viewHolder.mesazyazisi.setVisibility(View.VISIBLE);

                // A status of 0, 1 or 2 picks status_item1, status_item2 or status_item3. Any
                // other value leaves whatever image the recycled view already had.
                int gonderilmedurumu = Integer.parseInt(messageList.get(messageList.size() - 1).get("gonderilmedurumu"));
                if (gonderilmedurumu == 0) {
                    viewHolder.goruldugorulmedi.setImageResource(R.drawable.status_item1);
                } else if (gonderilmedurumu == 1) {
                    viewHolder.goruldugorulmedi.setImageResource(R.drawable.status_item2);
                } else if (gonderilmedurumu == 2) {
                    viewHolder.goruldugorulmedi.setImageResource(R.drawable.status_item3);
                }
                // A photo message has no caption here, so the fixed text "Photo" and the camera
                // icon stand in for it.
                viewHolder.mesazyazisi.setText("Photo");
                viewHolder.resimgeldi.setImageResource(R.drawable.camera_yesil_item_elements);

            }else if (mesajturu == 1 && fromto == R.drawable.arrow_left_elements) {
              viewHolder.goruldugorulmedi.setVisibility(View.GONE);
              viewHolder.resimgeldi.setVisibility(View.VISIBLE);
              viewHolder.mesazyazisi.setVisibility(View.VISIBLE);
              viewHolder.mesazyazisi.setText("Photo");
              viewHolder.resimgeldi.setImageResource(R.drawable.camera_yesil_item_elements);

            }else if (mesajturu == 2 && fromto == R.drawable.arrow_right_elements) {
              viewHolder.goruldugorulmedi.setVisibility(View.VISIBLE);
              viewHolder.resimgeldi.setVisibility(View.VISIBLE);
              viewHolder.mesazyazisi.setVisibility(View.VISIBLE);
                int gonderilmedurumu = Integer.parseInt(messageList.get(messageList.size() - 1).get("gonderilmedurumu"));
                if (gonderilmedurumu == 0) {
                    viewHolder.goruldugorulmedi.setImageResource(R.drawable.status_item1);
                } else if (gonderilmedurumu == 1) {
                    viewHolder.goruldugorulmedi.setImageResource(R.drawable.status_item2);
                } else if (gonderilmedurumu == 2) {
                    viewHolder.goruldugorulmedi.setImageResource(R.drawable.status_item3);
                }
                // For a voice message the "Record" value is shown as the preview text next to the
                // voice icon.
                viewHolder.mesazyazisi.setText(messageList.get(messageList.size() - 1).get("Record"));
                viewHolder.resimgeldi.setImageResource(R.drawable.voice_blue_items_elements);

            }else if (mesajturu == 2 && fromto == R.drawable.arrow_left_elements){
              viewHolder.goruldugorulmedi.setVisibility(View.GONE);
              viewHolder.resimgeldi.setVisibility(View.VISIBLE);
              viewHolder.mesazyazisi.setVisibility(View.VISIBLE);
              viewHolder.mesazyazisi.setText(messageList.get(messageList.size() - 1).get("Record"));
              viewHolder.resimgeldi.setImageResource(R.drawable.voice_blue_items_elements);

            }else if (mesajturu == 3 && fromto == R.drawable.arrow_right_elements) {
              viewHolder.goruldugorulmedi.setVisibility(View.VISIBLE);
              // A text message has no type icon, so resimgeldi is hidden with GONE and only the
              // status image and the text remain.
              viewHolder.resimgeldi.setVisibility(View.GONE);
              viewHolder.mesazyazisi.setVisibility(View.VISIBLE);
                int gonderilmedurumu = Integer.parseInt(messageList.get(messageList.size() - 1).get("gonderilmedurumu"));
                if (gonderilmedurumu == 0) {
                    viewHolder.goruldugorulmedi.setImageResource(R.drawable.status_item1);
                } else if (gonderilmedurumu == 1) {
                    viewHolder.goruldugorulmedi.setImageResource(R.drawable.status_item2);
                } else if (gonderilmedurumu == 2) {
                    viewHolder.goruldugorulmedi.setImageResource(R.drawable.status_item3);
                }
                // Text messages show their "Message" value directly.
                viewHolder.mesazyazisi.setText(messageList.get(messageList.size() - 1).get("Message"));

            }else if (mesajturu == 3 && fromto == R.drawable.arrow_left_elements){
              viewHolder.goruldugorulmedi.setVisibility(View.GONE);
              viewHolder.resimgeldi.setVisibility(View.GONE);
              viewHolder.mesazyazisi.setVisibility(View.VISIBLE);
              viewHolder.mesazyazisi.setText(messageList.get(messageList.size() - 1).get("Message"));

            }


            // messageList is local to this bind, so clearing it affects nothing outside this
            // method.
            messageList.clear();

        }
        // The name is set on every bind, so a recycled row never keeps the previous profile's
        // name.
        viewHolder.profilname.setText(All_Profil_List.get(position).get("Name"));//Profil ismi
       // The date is set only when "sonmesazamani" is present and non-empty. Otherwise mesajtarih
       // stays cleared, rather than keeping the text from the row this view last showed.
       viewHolder.mesajtarih.setText("");
       if(All_Profil_List.get(position).get("sonmesazamani")!=null ) {//tarih ayarlanıyor
            if (!All_Profil_List.get(position).get("sonmesazamani").isEmpty())
                viewHolder.mesajtarih.setText(All_Profil_List.get(position).get("sonmesazamani"));
     }
       // This is final because both call-button listeners below capture it along with position.
       final String photoUrl = All_Profil_List.get(position).get("Photo");

       // A null "Photo" loads the bundled man_item_elements picture. Both paths apply the same
       // circle crop, so the avatar shape does not depend on the source.
       if (photoUrl!=null){
           Glide.with(context).load(photoUrl)
                   .apply(RequestOptions.circleCropTransform())
                   .into(viewHolder.profilresmi);

       }else {
           Glide.with(context).load(R.drawable.man_item_elements)
                   .apply(RequestOptions.circleCropTransform())
                   .into(viewHolder.profilresmi);
       }


       // setCaller runs before startActivity so the new screen can read the name and photo when it
       // starts.
       viewHolder.ivAC.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Intent intent = new Intent(context, VoiceCall.class);
               setCaller(photoUrl, position);
               context.startActivity(intent);
           }
       });
       // The video call takes its profile from the same VoiceCall static fields as the voice call.
       viewHolder.ivVC.setOnClickListener(new View.OnClickListener() {
           @Override
           public void onClick(View view) {
               Intent intent = new Intent(context, VideoCallActivity.class);
               setCaller(photoUrl, position);
               context.startActivity(intent);
           }
       });

    }

    /**
     * VoiceCall and the video call screen read their profile through VoiceCall's static fields,
     * so they are filled before startActivity. A missing photo is handed on as null, as
     * ChatActivity does, so VoiceCall shows its fallback picture.
     */
    private void setCaller(String photoUrl, int position){
        // These fields are shared by all rows, so the last call button tapped decides which
        // profile the next call screen shows.
        VoiceCall.profil_photo=photoUrl;
        VoiceCall.profil_name=All_Profil_List.get(position).get("Name");
    }


    /**
     * Call this before the adapter is attached, because holders capture the listener only when
     * they are created.
     */
    public void setOnItemClickListener(OnItemClickListener listener){
        mListener = listener;
    }

    public void setOnLongClickListener(OnLongClickListener listener){
        monlonglistener = listener;
    }

    @Override
    public int getItemCount() {
        // The row count is the profile count, and each profile gets exactly one row.
        return All_Profil_List.size();

    }
    @Override
    public long getItemId(int position) {
        // This delegates to RecyclerView.Adapter, which returns NO_ID by default, so rows carry no
        // stable ids.
        return super.getItemId(position);
    }

    /**
     * This is an inner, non-static class so that its click handlers can read All_Profil_List
     * through the adapter instance.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {
        ImageView profilresmi,goruldugorulmedi,ivAC, ivVC;
        TextView profilname;
        ImageView resimgeldi;
        TextView mesazyazisi;
        TextView mesajtarih;

        /**
         * The listeners come in as parameters and are captured by the anonymous handlers below.
         * Changing the adapter fields later does not reach holders that already exist.
         */
        ViewHolder(View itemView,final OnItemClickListener listener,final OnLongClickListener onLongClickListener) {
            super(itemView);
            profilresmi = itemView.findViewById(R.id.id_Imageview_profilpic);
            profilname = itemView.findViewById(R.id.id_Textview_profilname);
            goruldugorulmedi = itemView.findViewById(R.id.id_Imageview_goruldugorulmedi);
            ivAC=itemView.findViewById(R.id.ivAC);
            ivVC=itemView.findViewById(R.id.ivVC);
            resimgeldi = itemView.findViewById(R.id.id_Imageview_camera);
            mesazyazisi = itemView.findViewById(R.id.id_Imageview_profname);
            mesajtarih = itemView.findViewById(R.id.id_Textview_profildate);

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(listener !=null){
                        // getAdapterPosition returns NO_POSITION while the row is being removed or
                        // its data has changed but layout has not yet run. Such clicks are
                        // ignored.
                        int position = getAdapterPosition();
                        if(position !=RecyclerView.NO_POSITION){
                            // This passes the profile's "ID" value to the listener, not the
                            // adapter position. The ID must parse as an int.
                            listener.onItemClick(Integer.parseInt(All_Profil_List.get(position).get("ID")));
                        }
                    }
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(onLongClickListener !=null){
                        int position = getAdapterPosition();
                        if(position !=RecyclerView.NO_POSITION){
                            // Like the ordinary click, this reports the profile's "ID" value
                            // rather than the adapter position.
                            onLongClickListener.onItemLongClick(Integer.parseInt(All_Profil_List.get(position).get("ID")));
                            return true;
                        }
                    }
                    // Returning false leaves the long press unconsumed, so Android can still
                    // deliver the ordinary click when the finger lifts.
                    return false;
                }
            });
        }
    }
}
