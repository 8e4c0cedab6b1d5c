/*
 * Image picker that lists device images from MediaStore, either as a flat grid or grouped by
 * album, and returns the chosen file path to the caller through setResult. The static hangisi
 * holds the view type: 8 for single images and 9 for albums. MyAdapter reads it for every position
 * and for its item count, so each loader sets it before attaching a new adapter. getPictures and
 * callAlbmimgs fill photoliste and getAlbumPictures fills albumliste; tapping an album calls
 * callAlbmimgs, and tapping an image finishes the activity.
 */
package com.example.amir.wc;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.android.material.tabs.TabLayout;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class Gallery extends Activity {
    /**
     * Static, so its value outlives this activity and is shared by every instance; it starts at 8
     * to match the first load.
     */
    public  static int hangisi=8;
    private Cursor cursor;
    /**
     * When null, a picked image is returned with result code 3; otherwise it is returned with code
     * 11 together with selectedId.
     */
    public String MsgName = null;
    List<Addalbums> albumliste = new ArrayList<>();
    private RecyclerView recyclerView;
    TabLayout tabLayout;
    public int selectedId = 0;
    List<String> photoliste = new ArrayList<String>();
    private RequestOptions requestOptions = new RequestOptions();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.listener_gallery_item_tab);

        requestOptions = requestOptions.transform(new RoundedCorners(50));


        recyclerView = findViewById(R.id.RecyclerViewID);
        tabLayout = findViewById(R.id.tab_layout);
        // Tab 0 shows all images and tab 1 shows the album list; any other position changes
        // nothing.
        tabLayout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                int position = tab.getPosition();

                if (position == 0){
                    hangisi=8;
                    getPictures();
                }else if (position == 1){
                    hangisi=9;
                    getAlbumPictures();
                }

            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {

            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

        recyclerView.setHasFixedSize(true);

        // The initial content is the full image grid, which matches the default hangisi of 8.
        getPictures();



    }

    private class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {

        /**
         * The whole list has one type: position is ignored and the current hangisi decides.
         */
        @Override
        public int getItemViewType(int position) {

            return hangisi;
        }

        class ViewHolder extends RecyclerView.ViewHolder {

            public ImageView MsgImg;
            public  TextView AbText, TextSize;
            public  View albumView;


            ViewHolder(View itemView, int viewType) {
                super(itemView);

                MsgImg=itemView.findViewById(R.id.id_Imageview_toptopsoundplay);
                // Album views also bind the name and count texts and keep the whole row for
                // clicks. For type 8 these three fields stay null, so only type 9 bindings may use
                // them.
                if (viewType == 9){

                    albumView=itemView;
                    AbText=itemView.findViewById(R.id.textAlbum);

                    TextSize=itemView.findViewById(R.id.textSizee);

                }


            }
        }

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

            Context context = parent.getContext();
            LayoutInflater inflater = LayoutInflater.from(context);

            // Type 9 inflates the album row; 8 and any other value use the image cell.
            if (viewType == 8){

                View photoView = inflater.inflate(R.layout.listener_gallery_image_item, parent, false);
                return new ViewHolder(photoView, viewType);

            }else if (viewType == 9){


                View photoView = inflater.inflate(R.layout.listener_gallery_album_item, parent, false);
                return new ViewHolder(photoView, viewType);


            }else {

                View photoView = inflater.inflate(R.layout.listener_gallery_image_item, parent, false);
                return new ViewHolder(photoView, viewType);

            }




        }

        @Override
        public void onBindViewHolder(final ViewHolder viewHolder, int position) {

            int itemViewType = this.getItemViewType(position);

            if (itemViewType == 8) {

                // Caching is turned off on disk and in memory, so each bind loads the file again.
                Glide.with(Gallery.this)
                        .load(photoliste.get(position))
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .into(viewHolder.MsgImg);




                viewHolder.MsgImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Intent intent=new Intent();

                        if(MsgName==null) {
                            // The adapter position is read at click time rather than captured at
                            // bind time, so it follows later changes to the list.
                            intent.putExtra("GalleryPic", photoliste.get(viewHolder.getAdapterPosition()));
                            setResult(3, intent);
                        } else {
                            intent.putExtra("Uname",photoliste.get(viewHolder.getAdapterPosition()));
                            intent.putExtra("iD",selectedId);
                            setResult(11, intent);
                        }
                        // finish hands the result to the calling activity.
                        finish();
                    }
                });




            } else if (itemViewType == 9) {

                Glide.with(Gallery.this)
                        .load(albumliste.get(position).getFirstPic())
                        .apply(RequestOptions.diskCacheStrategyOf(DiskCacheStrategy.NONE).skipMemoryCache(true))
                        .into(viewHolder.MsgImg);





                // The name, size text and first picture all come from the Addalbums entry at this
                // position.
                viewHolder.AbText.setText(albumliste.get(position).getAlbumName());






                viewHolder.TextSize.setText(albumliste.get(position).getAlbumSize());





                viewHolder.albumView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Opening an album replaces the list with that album's images in a grid
                        // and switches hangisi to 8.
                        callAlbmimgs(albumliste.get(viewHolder.getAdapterPosition()).getAlbumName());
                    }
                });


            }
        }

        @Override
        public int getItemCount() {
            // The count follows hangisi so that it matches the list getItemViewType points at; any
            // other value yields an empty list.
            if (hangisi == 8){

                return photoliste.size();
            }else if (hangisi == 9){

                return albumliste.size();

            }else {

                return 0;
            }

        }


    }

    /**
     * Builds one entry per bucket from rows sorted by bucket name, keeping each bucket's last path
     * as its picture and its row count as text.
     */
    public void getAlbumPictures(){

        albumliste.clear();

        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // Sorting by bucket name puts each album's rows next to each other, which the grouping
        // loop below relies on.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media.BUCKET_DISPLAY_NAME + " ASC");


        if(cursor != null && cursor.getCount()>0) {

            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            cursor.moveToFirst();
            String name = cursor.getString(dataColumn);
            String picName = "";
            int count = 0;

            // Worked example with rows A/a1, A/a2, B/b1: a1 and a2 raise count to 2. b1 differs,
            // so (A, a2, "2") is stored and count restarts. Then b1 is the last row and adds (B,
            // b1, "1").
            while(!cursor.isAfterLast()) {
                // Objects.equals lets images with no bucket name, such as those in the storage
                // root, form an album of their own.
                if (!Objects.equals(name, cursor.getString(dataColumn))){
                    albumliste.add(new Addalbums(name,picName,count+""));
                    name=cursor.getString(dataColumn);
                    count = 0;
                }
                count++;
                picName = cursor.getString(0);

                // The last row's bucket has no later change of name to flush it, so it is added
                // here; a single-row result takes only this path.
                if (cursor.isLast()) {
                    name=cursor.getString(dataColumn);
                    albumliste.add(new Addalbums(name,picName,count+""));
                }


                cursor.moveToNext();
            }


        }
        // Closed here, so an empty cursor is released too.
        if (cursor != null) cursor.close();

        // hangisi must be set before the adapter is attached, since the adapter reads it for both
        // types and count.
        hangisi = 9;
        recyclerView.setAdapter(new MyAdapter());




    }

    /**
     * Lists images whose bucket name equals albumName, newest _ID first; the filtering is done in
     * Java over every image row.
     */
    public void callAlbmimgs(String albumName) {

        photoliste.clear();

        String[] projection = {MediaStore.Images.Media.DATA, MediaStore.Images.Media.BUCKET_DISPLAY_NAME};
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media._ID + " DESC");



        if(cursor != null && cursor.getCount()>0) {

            int dataColumn = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.BUCKET_DISPLAY_NAME);
            cursor.moveToFirst();

            while(!cursor.isAfterLast()) {

                // Objects.equals lets a null albumName match images that have no bucket name.
                if (Objects.equals(albumName, cursor.getString(dataColumn)))
                    photoliste.add(cursor.getString(0));


                cursor.moveToNext();
            }


        }
        if (cursor != null) cursor.close();

        hangisi=8;
        recyclerView.setAdapter(new MyAdapter());




    }

    /**
     * Loads every image path, newest _ID first, into a four-column grid.
     */
    public void getPictures() {

        photoliste.clear();

        String[] projection = {MediaStore.Images.Media.DATA};
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));

        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, projection, null, null, MediaStore.Images.Media._ID + " DESC");


        if(cursor != null && cursor.getCount()>0) {

            cursor.moveToFirst();

            while(!cursor.isAfterLast()) {


                // Column 0 is DATA, the only projected column, and holds the file path.
                photoliste.add(cursor.getString(0));


                cursor.moveToNext();
            }


        }
        if (cursor != null) cursor.close();

        hangisi=8;
        recyclerView.setAdapter(new MyAdapter());




    }

}
