/*
 * Binds a list of profile maps to RecyclerView rows. For each row, onBindViewHolder opens a
 * Database, loads that profile's messages by its parsed "ID", and picks the icons and preview text
 * from the last message. It then fills in the name, the last-message time and a circle-cropped
 * photo through Glide. The click and long-click listeners are handed to each ViewHolder when it is
 * created. They should therefore be set before the list is first laid out, and both report the
 * profile's "ID".
 */
package com.example.amir.wc.Adapter;

import android.content.Context;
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

import java.util.ArrayList;
import java.util.HashMap;

public class ProfileAdapter extends RecyclerView.Adapter<ProfileAdapter.ViewHolder>
{

    /**
     * The caller's list is stored by reference, so later changes show up on the next bind. Each
     * map needs an "ID" that parses as an int. Both the binding and the ViewHolder click handlers
     * read that ID by position.
     */
    ArrayList<HashMap<String,String>> All_Profil_List;
    LayoutInflater layoutInflater;
    Context context;

    public ProfileAdapter(Context context, ArrayList<HashMap<String, String>> All_Profil_List) {
        this.context=context;
        this.All_Profil_List=All_Profil_List;
        // The inflater is built once from the context and reused for every row created in
        // onCreateViewHolder.
        this.layoutInflater=LayoutInflater.from(context);

    }
    /**
     * Read only in onCreateViewHolder, so changing it later does not affect rows that already
     * exist.
     */
    private OnItemClickListener mListener;

    /**
     * Called with the profile's "ID" value from the clicked row.
     */
    public interface OnItemClickListener
    {
        public void onItemClick(int id);
    }

    public void setOnItemClickListener(OnItemClickListener listener)
    {
        mListener=listener;
    }

    //long click
    private OnLongClickListener monlonglistener;
    public interface OnLongClickListener{
        public void onItemLongClick(int id);
    }
    /**
     * Like setOnItemClickListener, this only reaches ViewHolders created after the call.
     */
    public void setOnLongClickListener(OnLongClickListener onLongClickListener)
    {
        monlonglistener=onLongClickListener;
    }
    //long click

    @Override
    public int getItemCount() {
        // One row per profile map.
        return All_Profil_List.size();
    }

    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    @Override
    public ProfileAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing false lets RecyclerView attach the row itself while still using the parent's
        // layout parameters. The listeners current at this moment are fixed into the holder.
        return new ViewHolder(layoutInflater.inflate(R.layout.item_adapter_profil,parent,false),mListener,monlonglistener);
    }

    @Override
    public void onBindViewHolder(final ProfileAdapter.ViewHolder holder, int position)
    {
        //sohbet listesi

        ImageView goruldugorulmedi=holder.goruldugorulmedi;
        // All three preview views start invisible so that a recycled row drops its previous state.
        // The branches below then turn on only what the last message needs.
        goruldugorulmedi.setVisibility(View.INVISIBLE);
        ImageView resimgeldi=holder.resimgeldi;
        resimgeldi.setVisibility(View.INVISIBLE);
        TextView mesazyazisi=holder.mesazyazisi;
        mesazyazisi.setVisibility(View.INVISIBLE);





        // A new Database is opened for every bind and closed straight after the query, so no
        // connection is kept between rows.
        Database database = new Database(context);
        // The profile's "ID" must parse as an int, otherwise this throws NumberFormatException.
        ArrayList<HashMap<String,String>>list = database.All_Message_list(Integer.parseInt(All_Profil_List.get(position).get("ID")));
        database.close();


        // the last message decides which icons and preview text are shown
        if (list.size()==0)
        {

            // A profile with no messages shows no status or media icon, only the text "TODAY".
            goruldugorulmedi.setVisibility(View.GONE);
            resimgeldi.setVisibility(View.GONE);
            mesazyazisi.setVisibility(View.VISIBLE);
            holder.mesazyazisi.setText("TODAY");
            list.clear();
        }
       else
        {

            int Type,toFrom,Gonderimdurumu;
            // "Type" 1, 2 and 3 select a photo, a voice and a text preview. "toFrom" holds a
            // drawable resource id and is compared against the two arrow drawables. For example,
            // Type "3", toFrom equal to arrow_right_elements, gonderilmedurumu "1" and Message
            // "hi" show status_item2, hide the camera icon and set the text to "hi".
            Type=Integer.parseInt(list.get(list.size()-1).get("Type"));

            if(Type==1)
            {
                toFrom=Integer.parseInt(list.get(list.size()-1).get("toFrom"));
                // Only the arrow_right_elements case shows the status icon, chosen from
                // gonderilmedurumu: 0, 1 and 2 map to status_item1, status_item2 and status_item3.
                if(toFrom==R.drawable.arrow_right_elements){
                    goruldugorulmedi.setVisibility(View.VISIBLE);
                    resimgeldi.setVisibility(View.VISIBLE);
                    mesazyazisi.setVisibility(View.VISIBLE);
                    Gonderimdurumu=Integer.parseInt(list.get(list.size()-1).get("gonderilmedurumu"));
                    if(Gonderimdurumu==0)
                        holder.goruldugorulmedi.setImageResource(R.drawable.status_item1);
                    else if(Gonderimdurumu==1)
                        holder.goruldugorulmedi.setImageResource(R.drawable.status_item2);
                    else if(Gonderimdurumu==2)
                        holder.goruldugorulmedi.setImageResource(R.drawable.status_item3);
                    // A photo message has no text preview, so a fixed "Photo" label is shown with
                    // the camera icon.
                    holder.mesazyazisi.setText("Photo");
                    holder.resimgeldi.setImageResource(R.drawable.camera_yesil_item_elements);

                }
               else if(toFrom==R.drawable.arrow_left_elements)
                {
                    // For arrow_left_elements the status icon is removed from the layout and only
                    // the media icon and text remain.
                    goruldugorulmedi.setVisibility(View.GONE);
                    resimgeldi.setVisibility(View.VISIBLE);
                    mesazyazisi.setVisibility(View.VISIBLE);
                    holder.mesazyazisi.setText("Photo");
                    holder.resimgeldi.setImageResource(R.drawable.camera_yesil_item_elements);

                }
            }
            else if(Type==2)
            {
                toFrom=Integer.parseInt(list.get(list.size()-1).get("toFrom"));
                if(toFrom==R.drawable.arrow_right_elements){
                    goruldugorulmedi.setVisibility(View.VISIBLE);
                    resimgeldi.setVisibility(View.VISIBLE);
                    mesazyazisi.setVisibility(View.VISIBLE);
                    Gonderimdurumu=Integer.parseInt(list.get(list.size()-1).get("gonderilmedurumu"));
                    if(Gonderimdurumu==0)
                        holder.goruldugorulmedi.setImageResource(R.drawable.status_item1);
                    else if(Gonderimdurumu==1)
                        holder.goruldugorulmedi.setImageResource(R.drawable.status_item2);
                    else if(Gonderimdurumu==2)
                        holder.goruldugorulmedi.setImageResource(R.drawable.status_item3);
                    // The voice preview text is taken from the message's "Record" value and shown
                    // next to the voice icon.
                    holder.mesazyazisi.setText(list.get(list.size()-1).get("Record"));
                    holder.resimgeldi.setImageResource(R.drawable.voice_blue_items_elements);
                }
                else if(toFrom==R.drawable.arrow_left_elements)
                {
                    goruldugorulmedi.setVisibility(View.GONE);
                    resimgeldi.setVisibility(View.VISIBLE);
                    mesazyazisi.setVisibility(View.VISIBLE);
                    holder.mesazyazisi.setText(list.get(list.size()-1).get("Record"));
                    holder.resimgeldi.setImageResource(R.drawable.voice_blue_items_elements);
                }
            }
            else if(Type==3)
            {
                toFrom=Integer.parseInt(list.get(list.size()-1).get("toFrom"));
                if(toFrom==R.drawable.arrow_right_elements){
                    goruldugorulmedi.setVisibility(View.VISIBLE);
                    // A text message has no media icon, so the camera image is hidden and the
                    // "Message" value fills the preview.
                    resimgeldi.setVisibility(View.GONE);
                    mesazyazisi.setVisibility(View.VISIBLE);
                    Gonderimdurumu=Integer.parseInt(list.get(list.size()-1).get("gonderilmedurumu"));
                    if(Gonderimdurumu==0)
                        holder.goruldugorulmedi.setImageResource(R.drawable.status_item1);
                    else if(Gonderimdurumu==1)
                        holder.goruldugorulmedi.setImageResource(R.drawable.status_item2);
                    else if(Gonderimdurumu==2)
                        holder.goruldugorulmedi.setImageResource(R.drawable.status_item3);

                    holder.mesazyazisi.setText(list.get(list.size()-1).get("Message"));


                }
                else if(toFrom==R.drawable.arrow_left_elements)
                {
                    goruldugorulmedi.setVisibility(View.GONE);
                    resimgeldi.setVisibility(View.GONE);
                    mesazyazisi.setVisibility(View.VISIBLE);
                    holder.mesazyazisi.setText(list.get(list.size()-1).get("Message"));


                }

            }

          list.clear();

        }

        holder.profilname.setText(All_Profil_List.get(position).get("Name"));
        // The date is cleared first, so a row without a time does not keep its recycled text.
        holder.mesajtarih.setText("");
        // The stored time is shown only when it is present and not empty.
        if(All_Profil_List.get(position).get("sonmesazamani")!=null &&!All_Profil_List.get(position).get("sonmesazamani").isEmpty())
            holder.mesajtarih.setText(All_Profil_List.get(position).get("sonmesazamani"));

        //profil resim kısmı
        String photo=All_Profil_List.get(position).get("Photo");
        // A missing photo falls back to the man_item_elements drawable. Both paths apply the same
        // circle crop, so every avatar has the same shape.
        if(photo!=null)
        {
            Glide.with(context)
                    .load(photo)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.profilresmi);
        }
        else
        {
            Glide.with(context)
                    .load(R.drawable.man_item_elements)
                    .apply(RequestOptions.circleCropTransform())
                    .into(holder.profilresmi);
        }
    }

    /**
     * Holds the row's views, looked up once when the row is inflated. The two listeners are
     * captured as finals and used by the click handlers set up in the constructor.
     */
    public class ViewHolder extends RecyclerView.ViewHolder
    {
        TextView profilname,mesazyazisi,mesajtarih;
        ImageView profilresmi,goruldugorulmedi,resimgeldi;

        ViewHolder(View view, final ProfileAdapter.OnItemClickListener listener, final ProfileAdapter.OnLongClickListener onLongClickListener){
            super(view);
            profilresmi = view.findViewById(R.id.id_Imageview_profilpic);
            profilname = view.findViewById(R.id.id_Textview_profilname);
            goruldugorulmedi=view.findViewById(R.id.id_Imageview_goruldugorulmedi);
            resimgeldi=view.findViewById(R.id.id_Imageview_camera);
            mesazyazisi=view.findViewById(R.id.id_Imageview_profname);
            mesajtarih=view.findViewById(R.id.id_Textview_profildate);

            view.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v) {
                    if(listener!=null){
                        // The position is read at click time rather than at bind time, so the
                        // handler follows the row after items move.
                        int position = getAdapterPosition();
                        // NO_POSITION occurs when the row has been removed or its data is not yet
                        // laid out. Skipping it avoids indexing the list with -1.
                        if(position!=RecyclerView.NO_POSITION){
                            // The listeners receive the profile's "ID", not the adapter position.
                            int id = Integer.parseInt(All_Profil_List.get(position).get("ID"));
                            listener.onItemClick(id);
                        }
                    }
                }
            });

            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if(onLongClickListener!=null)
                    {
                        int position=getAdapterPosition();
                        if(position!=RecyclerView.NO_POSITION)
                        {
                            int id=Integer.parseInt(All_Profil_List.get(position).get("ID"));
                            onLongClickListener.onItemLongClick(id);
                            // Returning true marks the long press as handled. The path below
                            // returns false when there is no listener or no valid position.
                            return true;

                        }
                    }
                    return false;
                }
            });





        }


    }
}
