/*
 * Shows the photos in the gallery folder as a grid of square thumbnails and opens
 * FullImageViewLandscape at the tapped photo. A single list of files is shared by the adapter and
 * the click listener. onResume refills that list from the folder each time the screen comes to the
 * front, then tells the grid to redraw. The position of a tapped cell is therefore also the index
 * of its file in the list.
 */
package com.gardatix.sunflowerphotoframes;

import app.Ids;
import app.Layouts;
import app.Strings;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.bumptech.glide.Glide;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

/**
 * Grid of the saved framed photos, in the same order as FullImageViewLandscape's pager; a tap opens
 * the pager at that photo.
 */
public class FilesScreen extends Activity {

    /**
     * Filled only in onResume, in the order that listFiles returns. Adapter positions index this
     * list directly.
     */
    private final ArrayList<File> files = new ArrayList<>();
    private final BaseAdapter adapter = new BaseAdapter() {
        @Override
        public int getCount() {
            return files.size();
        }

        @Override
        public Object getItem(int position) {
            return files.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // getView only ever returns ImageViews, so a recycled convertView can be cast back
            // safely. When it is null a new thumbnail is created.
            ImageView thumbnail = (ImageView) convertView;
            if (thumbnail == null) {
                thumbnail = new ImageView(FilesScreen.this);
                // Each cell is a third of the screen width, so a 1080-pixel-wide screen gives 360
                // by 360 pixel thumbnails. CENTER_CROP fills the square.
                int size = getResources().getDisplayMetrics().widthPixels / 3;
                thumbnail.setLayoutParams(new AbsListView.LayoutParams(size, size));
                thumbnail.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            // Glide loads the file off the main thread and sets it into the view later. A recycled
            // cell gets the image for its new position.
            Glide.with(FilesScreen.this).load(files.get(position)).into(thumbnail);
            return thumbnail;
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Layouts.filesScreen);
        GridView grid = findViewById(Ids.filesGrid);
        grid.setAdapter(adapter);
        // Sends both the index, as pos, and the absolute path, so the pager can open at the same
        // photo. GalleryTest checks that tapping cell 1 gives pos 1 and the path of the second
        // listed file.
        grid.setOnItemClickListener((parent, view, position, id) -> {
            Intent pager = new Intent(this, FullImageViewLandscape.class);
            pager.putExtra("pos", position);
            pager.putExtra("path", files.get(position).getAbsolutePath());
            startActivity(pager);
        });
    }

    /** Reads the folder again, since the pager may have deleted photos. */
    @Override
    protected void onResume() {
        super.onResume();
        files.clear();
        // listFiles returns null when the folder is missing or cannot be listed. The grid is then
        // left empty.
        File[] listed = new File(Environment.getExternalStorageDirectory() + File.separator
                + Environment.DIRECTORY_PICTURES + File.separator + getString(Strings.folderName)).listFiles();
        if (listed != null) {
            Collections.addAll(files, listed);
        }
        // Without this the grid would keep the old count and could index past the end of the list
        // after photos were deleted.
        adapter.notifyDataSetChanged();
    }
}
