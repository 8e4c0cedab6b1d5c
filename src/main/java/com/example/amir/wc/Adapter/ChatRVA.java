/*
 * Displays a chat conversation in a RecyclerView, where each message is a string map and gets one
 * of six row layouts chosen by its Type and toFrom values. getItemViewType turns each entry into a
 * view-type code, and onCreateViewHolder inflates the matching layout into one of the six holder
 * classes. onBindViewHolder fills that holder with the message text, sent time, recording value or
 * photo, a delivery icon on right-side rows, and a separator that shows only where the direction
 * changes. Tapping a row copies the message ID, its position, the profile map, prof_id and the
 * whole list into static fields of an editor activity, then starts it. The adapter keeps the
 * caller's list and profile map by reference, so the list must stay in step with what RecyclerView
 * was last notified of.
 */
package com.example.amir.wc.Adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.example.amir.wc.EditItem.Edit_Content_Photo;
import com.example.amir.wc.EditItem.Edit_Content_Sound;
import com.example.amir.wc.EditItem.Edit_Content_Txt;
import com.example.amir.wc.R;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * Row codes 1 to 6 come from getItemViewType. Every other entry gets code 20 and an empty
 * placeholder view, so an unmatched Type or toFrom still renders, as long as both parse as
 * integers.
 */
public class ChatRVA extends   RecyclerView.Adapter<RecyclerView.ViewHolder>  {
        /**
         * These codes tie getItemViewType, onCreateViewHolder and onBindViewHolder together. A new
         * row kind needs a code here, a branch in each of the three methods and a holder class.
         */
        int TEXT_YAZI_RIGHT = 1;
        int TEXT_YAZI_LEFT = 2;
        int SES_RIGHT = 3;
        int SES_LEFT = 4;
        int PHOTO_RIGHT = 5;
        int PHOTO_LEFT = 6;
        int EMOZI_RIGHT = 7;
        int EMOZI_LEFT = 8;
        int REMOVED_RIGHT = 11;
        int REMOVED_LEFT = 12;
    Context context;
    /**
     * The profile map is read for its "Photo" value in left sound rows and is handed unchanged to
     * every editor screen.
     */
    HashMap<String,String> getirprofile;
    /**
     * Each entry is one message keyed by strings such as Type, toFrom, Message, SentTime,
     * gonderilmedurumu, Record, Photo and ID. Row positions index straight into this list.
     */
    ArrayList<HashMap<String,String>> All_Mesage_list_item;
    LayoutInflater layoutInflater;
    /**
     * This field is public and is reassigned by both photo branches on every bind, so it always
     * holds the options used by the latest photo load.
     */
    public RequestOptions requestOptions = new RequestOptions();
    /**
     * prof_id is never read for display; it is only passed on to the editor screens.
     */
    int prof_id ;


    /**
     * Only references are stored, so the list must be non-null before RecyclerView first calls
     * getItemCount, which calls size() on it.
     */
    public ChatRVA(Context context, HashMap<String,String> getirprofile, ArrayList<HashMap<String,String>> All_Mesage_list_item, int prof_id) {
        this.context = context;
        this.getirprofile = getirprofile;
        this.All_Mesage_list_item = All_Mesage_list_item;
        this.prof_id = prof_id;

        // The inflater is built once from the context and reused for every row that
        // onCreateViewHolder creates.
        this.layoutInflater = LayoutInflater.from(context);

    }
    /**
     * Each code maps to one layout and holder pair. Left and right variants need separate holders
     * because they look up different separator IDs (leftayrac or rightayir), and only the right
     * ones look up the seenstatuss icon.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {


        if (viewType == TEXT_YAZI_RIGHT) {
            return new txt_yazi_right(layoutInflater.inflate(R.layout.item_right_txt, parent, false));

        } else if (viewType == TEXT_YAZI_LEFT) {
            return new txt_yazi_left(layoutInflater.inflate(R.layout.item_left_txt, parent, false));

        } else if (viewType == SES_RIGHT) {
            return new ses_right_holder(layoutInflater.inflate(R.layout.item_right_sound, parent, false));

        }
        else if (viewType == SES_LEFT) {
            return new ses_left_holder(layoutInflater.inflate(R.layout.item_left_sound, parent, false));

        }
        else if (viewType == PHOTO_RIGHT) {
            return new photo_right_holder(layoutInflater.inflate(R.layout.item_right_photo, parent, false));

        } else if (viewType == PHOTO_LEFT) {
            return new photo_left_holder(layoutInflater.inflate(R.layout.item_left_photo, parent, false));

        }

            // Any other code, such as 20 below, gets an empty row instead of no holder at all.
            return new RecyclerView.ViewHolder(new View(context)) {};
    }

    /**
     * Dispatches on holder.getItemViewType(), which RecyclerView took from getItemViewType, so
     * each cast below matches the holder built in onCreateViewHolder. Placeholder holders with
     * code 20 match no branch and are left as they are. Each branch decides the separator first,
     * then fills the content, then sets a click listener that replaces any listener left on a
     * recycled view.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {





      if  (holder.getItemViewType()==TEXT_YAZI_RIGHT){

          txt_yazi_right txt_yazi_right1 =(txt_yazi_right)holder;
            ImageView data_ayirac = txt_yazi_right1.data_ayirac;
              data_ayirac.setVisibility(View.INVISIBLE);
          // The separator shows at position 0 and wherever the previous entry has a different
          // toFrom value. For toFrom values right, right, left at positions 0 to 2 it is visible,
          // hidden, visible. Both toFrom strings are parsed, so each must be numeric or parseInt
          // throws.
          if(position > 0 && Integer.parseInt(All_Mesage_list_item.get(position-1).get("toFrom"))== Integer.parseInt(All_Mesage_list_item.get(position).get("toFrom"))){

              data_ayirac.setVisibility(View.INVISIBLE);

          }else{

              data_ayirac.setVisibility(View.VISIBLE);

          }

              txt_yazi_right1.textview_emozi.setText(All_Mesage_list_item.get(position).get("Message")); // Gelen Mesajı Yazıyoruz
              txt_yazi_right1.data_text.setText(All_Mesage_list_item.get(position).get("SentTime"));//Zamanı Yazıyoruz
              // gonderilmedurumu must parse as an integer. The values 0, 1 and 2 pick status_item1
              // to status_item3; any other value sets no image, so a recycled view keeps whatever
              // icon it already showed.
              int state = Integer.parseInt(All_Mesage_list_item.get(position).get("gonderilmedurumu")); //İletilme Durmunalrını Kontrol Ediyoruz
              if(state==0){
                      txt_yazi_right1.data_tik.setImageResource(R.drawable.status_item1); // kimsenin Okimadığında Bir Adet Mavi Tık Oluşturuyoruz
              }else if(state==1){
                      txt_yazi_right1.data_tik.setImageResource(R.drawable.status_item2); // Karşı Tarafa İletildiğine  Bir Adet Mavi Tık Oluşturuyoruz
              }else if (state==2){
                      txt_yazi_right1.data_tik.setImageResource(R.drawable.status_item3); // Karşı Taraf Tarafından Oku İletildiğine  İki Adet Mavi Tık Oluşturuyoruz
              }
              // This listener is replaced on every bind, so a recycled row never opens the message
              // it showed before.
              txt_yazi_right1.yazitik.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                          // The Intent carries no extras. The editor gets its data only through
                          // the static fields, which are all set before startActivity is called.
                          Intent I = new Intent(context, Edit_Content_Txt.class);  // Düzenleme Ekranımıza Yönleniryoruz Güncelleseme İç İn Gerekli Bilgileri Gönderiyoruz
                          // The position is read with getAdapterPosition at tap time rather than
                          // taken from the bind, so a row that moved after binding opens the entry
                          // it shows now.
                          Edit_Content_Txt.commen_msg = All_Mesage_list_item.get(holder.getAdapterPosition()).get("Message");
                          Edit_Content_Txt.messageid = All_Mesage_list_item.get(holder.getAdapterPosition()).get("ID");
                          Edit_Content_Txt.position = holder.getAdapterPosition();
                          Edit_Content_Txt.getirprofile = getirprofile;
                          Edit_Content_Txt.prof_id = prof_id;
                          // The adapter's own list object is handed over, so any change the editor
                          // makes to it is a change to the list this adapter displays.
                          Edit_Content_Txt.all_message_list=  All_Mesage_list_item;
                          context.startActivity(I); // Ekrana Yönlendir

                  }
              });
      }
      else if  (holder.getItemViewType()==TEXT_YAZI_LEFT){
              // Left text rows follow the same separator rule as right ones, but their holder has
              // no delivery icon, so no state is parsed here.
              txt_yazi_left txt_yazi_left1 =(txt_yazi_left)holder;
          ImageView data_ayirac = txt_yazi_left1.data_ayirac;
          data_ayirac.setVisibility(View.INVISIBLE);
      if(position > 0 && Integer.parseInt(All_Mesage_list_item.get(position-1).get("toFrom"))== Integer.parseInt(All_Mesage_list_item.get(position).get("toFrom"))){
          data_ayirac.setVisibility(View.INVISIBLE);
      }else{
          data_ayirac.setVisibility(View.VISIBLE);
      }

              txt_yazi_left1.textview_emozi.setText(All_Mesage_list_item.get(position).get("Message")); // Gelen Mesajı Yazıyoruz
              txt_yazi_left1.data_text.setText(All_Mesage_list_item.get(position).get("SentTime")); //Zamanı Yazıyoruz
              // The hand-off is identical to the right text row, so both directions open
              // Edit_Content_Txt with the same five fields.
              txt_yazi_left1.yazitik.setOnClickListener(new View.OnClickListener() {
                  @Override
                  public void onClick(View v) {
                          Intent I = new Intent(context, Edit_Content_Txt.class); // Düzenleme Ekranımıza Yönleniryoruz Güncelleseme İç İn Gerekli Bilgileri Gönderiyoruz
                          Edit_Content_Txt.commen_msg = All_Mesage_list_item.get(holder.getAdapterPosition()).get("Message");
                          Edit_Content_Txt.messageid = All_Mesage_list_item.get(holder.getAdapterPosition()).get("ID");
                          Edit_Content_Txt.position = holder.getAdapterPosition();
                          Edit_Content_Txt.getirprofile = getirprofile;
                          Edit_Content_Txt.prof_id = prof_id;
                          Edit_Content_Txt.all_message_list=  All_Mesage_list_item;
                          context.startActivity(I); // Ekrana Yönlendir
                  }
              });
      }
      else if  (holder.getItemViewType()==SES_RIGHT){
          ses_right_holder ses_right_holder1 =(ses_right_holder)holder;
          // The separator is fetched and hidden on one line, then decided by the same toFrom
          // comparison that text rows use.
          ImageView data_ayirac = ses_right_holder1.data_ayirac;ses_right_holder1.data_ayirac.setVisibility(View.INVISIBLE);
          if(position > 0 && Integer.parseInt(All_Mesage_list_item.get(position-1).get("toFrom"))== Integer.parseInt(All_Mesage_list_item.get(position).get("toFrom"))){
              data_ayirac.setVisibility(View.INVISIBLE);
          }else{
              data_ayirac.setVisibility(View.VISIBLE);
          }
          ses_right_holder1.data_tarih.setText(All_Mesage_list_item.get(position).get("SentTime"));
          int state = Integer.parseInt(All_Mesage_list_item.get(position).get("gonderilmedurumu"));  //İletilme Durmunalrını Kontrol Ediyoruz
          if(state==0){
              ses_right_holder1.data_tik.setImageResource(R.drawable.status_item1); // kimsenin Okimadığında Bir Adet Mavi Tık Oluşturuyoruz
          }else if(state==1){
              ses_right_holder1.data_tik.setImageResource(R.drawable.status_item2); // Karşı Tarafa İletildiğine  Bir Adet Mavi Tık Oluşturuyoruz
          }else if (state==2){
              ses_right_holder1.data_tik.setImageResource(R.drawable.status_item3); // Karşı Taraf Tarafından Oku İletildiğine  İki Adet Mavi Tık Oluşturuyoruz
          }


          // Sound rows show the Record value as text, and their Message value is never read.
          ses_right_holder1.data_sound_time.setText(All_Mesage_list_item.get(position).get("Record"));
          ses_right_holder1.sestikla.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  Intent I = new Intent(context, Edit_Content_Sound.class); // Düzenleme Ekranımıza Yönleniryoruz Güncelleseme İç İn Gerekli Bilgileri Gönderiyoruz
                  // For sound messages the editor's commen_msg receives the Record value instead
                  // of Message.
                  Edit_Content_Sound.commen_msg = All_Mesage_list_item.get(holder.getAdapterPosition()).get("Record");
                  Edit_Content_Sound.messageid = All_Mesage_list_item.get(holder.getAdapterPosition()).get("ID");
                  Edit_Content_Sound.position = holder.getAdapterPosition();
                  Edit_Content_Sound.getirprofile = getirprofile;
                  Edit_Content_Sound.prof_id = prof_id;
                  Edit_Content_Sound.all_message_list=  All_Mesage_list_item;
                  context.startActivity(I);  // Ekrana Yönlendir
              }
          });

      }
      else if  (holder.getItemViewType()==SES_LEFT){

          // Left sound rows skip the delivery icon but are the only rows that draw the profile
          // avatar.
          ses_left_holder ses_left_holder1 =(ses_left_holder)holder;
          ImageView data_ayirac = ses_left_holder1.data_ayirac;
          ses_left_holder1.data_ayirac.setVisibility(View.INVISIBLE);
          if(position > 0 && Integer.parseInt(All_Mesage_list_item.get(position-1).get("toFrom"))== Integer.parseInt(All_Mesage_list_item.get(position).get("toFrom"))){
              data_ayirac.setVisibility(View.INVISIBLE);

          }else{

              data_ayirac.setVisibility(View.VISIBLE);

          }
          ses_left_holder1.data_tarih.setText(All_Mesage_list_item.get(position).get("SentTime")); //Zamanı Yazıyoruz
          ses_left_holder1.data_sound_time.setText(All_Mesage_list_item.get(position).get("Record"));
          String photo = getirprofile.get("Photo");  //Sol Tarafın Profeil Fotografinin Yoluunu Al Ve glar Yardımıyla Görselleri Yazdırabilme

          // A null or empty path clears the avatar, so a recycled row never keeps a picture from
          // an earlier bind. Otherwise Glide loads the path cropped to a circle.
          if (photo != null && !photo.isEmpty()) {
              Glide.with(context).load(photo).apply(RequestOptions.circleCropTransform()).into(ses_left_holder1.data_image_profil);
          } else {
              ses_left_holder1.data_image_profil.setImageDrawable(null);

          }

          // This is the same sound-editor hand-off as the right sound row, with Record passed as
          // commen_msg.
          ses_left_holder1.sestikla.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  Intent I = new Intent(context, Edit_Content_Sound.class); // Düzenleme Ekranımıza Yönleniryoruz Güncelleseme İç İn Gerekli Bilgileri Gönderiyoruz
                  Edit_Content_Sound.commen_msg = All_Mesage_list_item.get(holder.getAdapterPosition()).get("Record");
                  Edit_Content_Sound.messageid = All_Mesage_list_item.get(holder.getAdapterPosition()).get("ID");
                  Edit_Content_Sound.position = holder.getAdapterPosition();
                  Edit_Content_Sound.getirprofile = getirprofile;
                  Edit_Content_Sound.prof_id = prof_id;
                  Edit_Content_Sound.all_message_list=  All_Mesage_list_item;
                  context.startActivity(I); // Ekrana Yönlendir
              }
          });

      }
      else if  (holder.getItemViewType()==PHOTO_RIGHT){

          photo_right_holder photo_right_holder1 =(photo_right_holder)holder;
          ImageView data_ayirac = photo_right_holder1.data_ayirac;
          photo_right_holder1.data_ayirac.setVisibility(View.INVISIBLE);
          if(position > 0 && Integer.parseInt(All_Mesage_list_item.get(position-1).get("toFrom"))== Integer.parseInt(All_Mesage_list_item.get(position).get("toFrom"))){
              data_ayirac.setVisibility(View.INVISIBLE);

          }else{

              data_ayirac.setVisibility(View.VISIBLE);

          }
          // The delivery state follows the same 0 to 2 mapping as text rows, and values outside
          // that range leave the icon unchanged.
          int state = Integer.parseInt(All_Mesage_list_item.get(position).get("gonderilmedurumu"));
          if(state==0){
              photo_right_holder1.data_tik.setImageResource(R.drawable.status_item1);
          }else if(state==1){
              photo_right_holder1.data_tik.setImageResource(R.drawable.status_item2);
          }else if (state==2){
              photo_right_holder1.data_tik.setImageResource(R.drawable.status_item3);
          }

          photo_right_holder1.data_text.setText(All_Mesage_list_item.get(position).get("SentTime"));
          // The rounded-corner transform with a 50-pixel radius is applied through the shared
          // requestOptions field, and the result is stored back into it.
          requestOptions = requestOptions.transform(new RoundedCorners(50));
          // Both disk and memory caching are turned off for this request, so each bind fetches the
          // Photo value again instead of reusing an earlier result.
          Glide.with(context).load(All_Mesage_list_item.get(position).get("Photo")).apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(photo_right_holder1.data_photo); // Görseli önbelleğe almadan yüklüyoruz


          photo_right_holder1.resimtik.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  Intent I = new Intent(context, Edit_Content_Photo.class); // Düzenleme Ekranımıza Yönleniryoruz Güncelleseme İç İn Gerekli Bilgileri Gönderiyoruz
                  // The photo editor gets no message text, only the ID, position, profile map,
                  // prof_id and list.
                  Edit_Content_Photo.messageid = All_Mesage_list_item.get(holder.getAdapterPosition()).get("ID");
                  Edit_Content_Photo.position = holder.getAdapterPosition();
                  Edit_Content_Photo.getirprofile = getirprofile;
                  Edit_Content_Photo.prof_id = prof_id;
                  Edit_Content_Photo.all_message_list=  All_Mesage_list_item;
                  context.startActivity(I);  // Ekrana Yönlendir
              }
          });

      }
      else if  (holder.getItemViewType()==PHOTO_LEFT){





          // Left photo rows have neither a delivery icon nor an avatar, so only the separator,
          // time and photo are bound.
          photo_left_holder photo_left_holder1 =(photo_left_holder)holder;
          ImageView data_ayirac = photo_left_holder1.data_ayirac;
          photo_left_holder1.data_ayirac.setVisibility(View.INVISIBLE);
          if(position > 0 && Integer.parseInt(All_Mesage_list_item.get(position-1).get("toFrom"))== Integer.parseInt(All_Mesage_list_item.get(position).get("toFrom"))){
              data_ayirac.setVisibility(View.INVISIBLE);
          }else{
              data_ayirac.setVisibility(View.VISIBLE);
          }


          photo_left_holder1.data_text.setText(All_Mesage_list_item.get(position).get("SentTime")); //Zamanı Yazıyoruz
          // This uses the same shared requestOptions field and corner radius as the right photo
          // branch, so both sides load through identical options.
          requestOptions = requestOptions.transform(new RoundedCorners(50));
          Glide.with(context).load(All_Mesage_list_item.get(position).get("Photo")).apply(requestOptions.diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true)).into(photo_left_holder1.data_photo);// Görseli önbelleğe almadan yüklüyoruz

          // This is the same photo-editor hand-off as the right photo row.
          photo_left_holder1.resimtik.setOnClickListener(new View.OnClickListener() {
              @Override
              public void onClick(View v) {
                  Intent I = new Intent(context, Edit_Content_Photo.class); // Düzenleme Ekranımıza Yönleniryoruz Güncelleseme İç İn Gerekli Bilgileri Gönderiyoruz
                  Edit_Content_Photo.messageid = All_Mesage_list_item.get(holder.getAdapterPosition()).get("ID");
                  Edit_Content_Photo.position = holder.getAdapterPosition();
                  Edit_Content_Photo.getirprofile = getirprofile;
                  Edit_Content_Photo.prof_id = prof_id;
                  Edit_Content_Photo.all_message_list=  All_Mesage_list_item;
                  context.startActivity(I); // Ekrana Yönlendir
              }
          });




      }


    }

    /**
     * The count is read live from the shared list, so additions or removals made elsewhere must be
     * followed by a notify call before RecyclerView relies on it.
     */
    @Override
    public int getItemCount() {
        return All_Mesage_list_item.size();
    }

    /**
     * This defers to the base adapter's default and adds no stable IDs.
     */
    @Override
    public long getItemId(int position) {
        return super.getItemId(position);
    }

    /**
     * toFrom is compared with the resource IDs R.drawable.arrow_right_elements and
     * arrow_left_elements, so an entry must store one of those IDs as a decimal string to get a
     * real row. The tests run in order and the first match wins. For example, Type "2" with the
     * left ID fails the first three tests and returns SES_LEFT (4). A missing or non-numeric value
     * throws instead of reaching the fallback.
     */
    @Override
    public int getItemViewType(int position) {
        // Mesaj tipi (3: yazı, 2: ses, 1: resim) ve yönüne (toFrom) göre görünüm türünü seçiyoruz
        if (Integer.parseInt(All_Mesage_list_item.get(position).get("Type")) == 3 && Integer.parseInt(All_Mesage_list_item.get(position).get("toFrom")) == R.drawable.arrow_right_elements) {
            return TEXT_YAZI_RIGHT;
        }
        if (Integer.parseInt(All_Mesage_list_item.get(position).get("Type")) == 3 && Integer.parseInt(All_Mesage_list_item.get(position).get("toFrom")) == R.drawable.arrow_left_elements) {
            return TEXT_YAZI_LEFT;
        }
        if (Integer.parseInt(All_Mesage_list_item.get(position).get("Type")) == 2 && Integer.parseInt(All_Mesage_list_item.get(position).get("toFrom")) == R.drawable.arrow_right_elements) {
            return SES_RIGHT;
        }
        if (Integer.parseInt(All_Mesage_list_item.get(position).get("Type")) == 2 && Integer.parseInt(All_Mesage_list_item.get(position).get("toFrom")) == R.drawable.arrow_left_elements) {
            return SES_LEFT;
        }
        if (Integer.parseInt(All_Mesage_list_item.get(position).get("Type")) == 1 && Integer.parseInt(All_Mesage_list_item.get(position).get("toFrom")) == R.drawable.arrow_right_elements) {
            return PHOTO_RIGHT;
        }
        if (Integer.parseInt(All_Mesage_list_item.get(position).get("Type")) == 1 && Integer.parseInt(All_Mesage_list_item.get(position).get("toFrom")) == R.drawable.arrow_left_elements) {
            return PHOTO_LEFT;
        }
        // Any other Type or toFrom combination falls through to 20, which onCreateViewHolder shows
        // as an empty row.
        return 20;
    }


    /**
     * Views for the left photo row are looked up once when the holder is created. There is no
     * delivery-icon field, which is why the PHOTO_LEFT bind parses no state.
     */
    public class  photo_left_holder extends RecyclerView.ViewHolder {  // Sol Tarafa Resim Gönderme
        ImageView data_photo; //reisimlerin İçin
        TextView data_text; // Zamanı Göstermek İçin
        ImageView data_ayirac;

        /**
         * resimtik is typed ConstraintLayout, so the view with id_ConstraintLayout_publicitem in
         * item_left_photo must be a ConstraintLayout or the assignment throws ClassCastException.
         */
        ConstraintLayout resimtik;
        photo_left_holder(View itemView) {
            super(itemView);
            data_photo = itemView.findViewById(R.id.id_Imageview_datephoto);
            data_text= itemView.findViewById(R.id.id_Textview_datephototext);
            data_ayirac= itemView.findViewById(R.id.id_Imageview_leftayrac);

            resimtik= itemView.findViewById(R.id.id_ConstraintLayout_publicitem);
        }
    }


    /**
     * The right photo holder adds data_tik over the left one and uses the rightayir separator ID
     * instead of leftayrac.
     */
    public class  photo_right_holder extends RecyclerView.ViewHolder {  // Sağ Tarafa Resim Gönderme
        ImageView data_photo; //reisimlerin İçin
        TextView data_text ; // Zamanı Göstermek İçin
        ImageView data_tik;
        ImageView data_ayirac;
        /**
         * As in the left photo holder, the click target must be a ConstraintLayout in
         * item_right_photo.
         */
        ConstraintLayout resimtik;
        photo_right_holder(View itemView) {
            super(itemView);
            data_photo = itemView.findViewById(R.id.id_Imageview_datephoto);
            data_text= itemView.findViewById(R.id.id_Textview_datephototext);
            data_tik= itemView.findViewById(R.id.id_Imageview_seenstatuss);
            data_ayirac= itemView.findViewById(R.id.id_Imageview_rightayir);
            resimtik= itemView.findViewById(R.id.id_ConstraintLayout_publicitem);
        }
    }


    /**
     * This is the only holder with an avatar view, which the SES_LEFT bind fills from the profile
     * map.
     */
    public class  ses_left_holder extends RecyclerView.ViewHolder {  // Sol Tarafa Ses Gönderme Da iletilerini Bu Class Geçiiyruo
        ImageView data_image_profil ;// Profilavatalarını Gostermek Ic
        TextView data_tarih; // Zamanı Göstermek İçin
        ImageView data_ayirac;
        TextView data_sound_time; // Ses Gönderiminin Şaretini Taşımiası İçin
        /**
         * sestikla is typed LinearLayout, so in item_left_sound the view with
         * id_ConstraintLayout_publicitem must be a LinearLayout despite the ID's wording.
         */
        LinearLayout sestikla ;// ses gitis gelis ekpranına gönderibilmeek ıcn
        ses_left_holder(View itemView) {
            super(itemView);
            data_tarih= itemView.findViewById(R.id.id_Textview_datephototext);
            data_ayirac= itemView.findViewById(R.id.id_Imageview_leftayrac);
            data_sound_time= itemView.findViewById(R.id.id_Textview_recordsuresi);
            // data_image_profil must exist in item_left_sound, since the bind calls
            // setImageDrawable or Glide on it without a null check.
            data_image_profil= itemView.findViewById(R.id.id_Imageview_profilavatar);

            sestikla= itemView.findViewById(R.id.id_ConstraintLayout_publicitem);
        }
    }


    /**
     * The right sound holder has the delivery icon but no avatar, the reverse of the left one.
     */
    public class  ses_right_holder extends RecyclerView.ViewHolder {   // Sağ Tarafa Ses Gönderme Da iletilerini Bu Class Geçiiyruo
        ImageView data_ayirac;
        TextView data_tarih; // Zamanı Göstermek İçin
        ImageView data_tik;
        TextView data_sound_time; // Ses Gönderiminin Şaretini Taşımiası İçin
        /**
         * As in the left sound holder, the view behind this ID in item_right_sound must be a
         * LinearLayout.
         */
        LinearLayout sestikla ;// ses gitis gelis ekpranına gönderibilmeek ıcn
        ses_right_holder(View itemView) {
            super(itemView);
            // The time view shares the ID id_Textview_datephototext with the photo and text
            // layouts, so every row kind looks up its sent time the same way.
            data_tarih= itemView.findViewById(R.id.id_Textview_datephototext);
            data_tik= itemView.findViewById(R.id.id_Imageview_seenstatuss);
            data_ayirac= itemView.findViewById(R.id.id_Imageview_rightayir);
            sestikla= itemView.findViewById(R.id.id_ConstraintLayout_publicitem);
            data_sound_time= itemView.findViewById(R.id.id_Textview_recordsuresi);
        }
    }


    /**
     * The left text holder binds the message, time and separator; without data_tik, the
     * TEXT_YAZI_LEFT branch parses no delivery state.
     */
    public class  txt_yazi_left extends RecyclerView.ViewHolder {    // Sol Tarafa Yazı Gönderme Mesan İlete Birae-Ede  Bu Gösteriyruo
        TextView textview_emozi; // Içindeki Mesajığ Gosteriyoruz
        TextView data_text; // Zamanı Göstermek İçin
        ImageView data_ayirac;
        /**
         * yazitik is typed LinearLayout, so the clickable container in item_left_txt must be a
         * LinearLayout.
         */
        LinearLayout yazitik; // Mesajları Iletebilmek iicn
        txt_yazi_left(View itemView) {
            super(itemView);
            textview_emozi = itemView.findViewById(R.id.id_EmojiTextView_messagetxt);
            data_text= itemView.findViewById(R.id.id_Textview_datephototext);
            data_ayirac= itemView.findViewById(R.id.id_Imageview_leftayrac);


            yazitik= itemView.findViewById(R.id.id_ConstraintLayout_publicitem);
        }
    }


    /**
     * The right text holder mirrors the left one, adding data_tik and using the rightayir
     * separator ID.
     */
    public class  txt_yazi_right extends RecyclerView.ViewHolder { // Sağ Tarafa Yazı Gönderme Mesan İlete Birae-Ede  Bu Gösteriyruo
        TextView data_text ; // Zamanı Göstermek İçin
        TextView textview_emozi; // Içindeki Mesajığ Gosteriyoruz
        ImageView data_tik;
        ImageView data_ayirac;

        /**
         * The clickable container in item_right_txt must also be a LinearLayout, and tapping it
         * opens Edit_Content_Txt.
         */
        LinearLayout yazitik;// Mesajları Iletebilmek iicn
        txt_yazi_right(View itemView) {
            super(itemView);
            textview_emozi = itemView.findViewById(R.id.id_EmojiTextView_messagetxt);
            data_text= itemView.findViewById(R.id.id_Textview_datephototext);
            data_tik= itemView.findViewById(R.id.id_Imageview_seenstatuss);
            data_ayirac= itemView.findViewById(R.id.id_Imageview_rightayir);
            yazitik= itemView.findViewById(R.id.id_ConstraintLayout_publicitem);
        }
    }
}
