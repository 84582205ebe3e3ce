/*
 * Lists the device's images from the media store in a grid and lets the user mark up to a limit,
 * which is nine minus the count passed in. Marks live in the selected list, which both the click
 * listener and the adapter read. A click toggles a path and redraws the grid, and the adapter
 * frames the marked cells. The back icon closes without setting a result, so the caller gets
 * RESULT_CANCELED. The done button returns the marked paths in the order they were marked.
 */
package cn.galvalix.ziweidoushudashi.activity;

import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.galvalix.ziweidoushudashi.R;
import cn.galvalix.ziweidoushudashi.xutls.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks pictures of the device for upload: a tap marks or unmarks one, "完成" answers RESULT_OK
 * with their "paths". "intent_max_num" is how many the page holds already; 9 in all at most.
 */
public class SelectPictureActivity extends AppCompatActivity {
    static final int MAX_PICTURES = 9;

    private final List<String> paths = new ArrayList<>();
    private final ArrayList<String> selected = new ArrayList<>();
    private int allowed;
    private BaseAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_picture);
        // With intent_max_num 3, allowed is 6. A value of 9 or more leaves 0 or less, so every new
        // mark is refused.
        allowed = MAX_PICTURES - getIntent().getIntExtra("intent_max_num", 0);
        ((TextView) findViewById(R.id.titleTv)).setText(R.string.select_picture);
        findViewById(R.id.returnIv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        loadPaths();
        GridView grid = findViewById(R.id.pictureGrid);
        adapter = new PictureAdapter();
        grid.setAdapter(adapter);
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String path = paths.get(position);
                // remove returns true when the path was marked, so one call both detects and
                // undoes a mark; only an unmarked path reaches the limit check.
                if (!selected.remove(path)) {
                    if (selected.size() < allowed) {
                        selected.add(path);
                    } else {
                        // The toast names allowed, the room left on the page, not the overall
                        // nine.
                        ToastUtil.show(SelectPictureActivity.this, getString(R.string.select_picture_max, allowed));
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
        findViewById(R.id.doneTv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // selected may be empty, and the caller still gets RESULT_OK with an empty list.
                setResult(RESULT_OK, new Intent().putStringArrayListExtra("paths", selected));
                finish();
            }
        });
    }

    /** The device's pictures, newest first. */
    private void loadPaths() {
        // Only the file-path column is read. A null cursor leaves paths empty and the grid blank.
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                paths.add(cursor.getString(0));
            }
            cursor.close();
        }
    }

    private class PictureAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return paths.size();
        }

        @Override
        public Object getItem(int position) {
            return paths.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            ImageView image = convertView != null ? (ImageView) convertView : new ImageView(SelectPictureActivity.this);
            // Cells are square and a third of the grid's width: a 1080-pixel grid gives 360 by
            // 360.
            int size = parent.getWidth() / 3;
            image.setLayoutParams(new GridView.LayoutParams(size, size));
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            BitmapFactory.Options options = new BitmapFactory.Options();
            // Decodes at an eighth of the width and height, so a 4000x3000 photo becomes 500x375
            // and each thumbnail takes a sixty-fourth of the full memory.
            options.inSampleSize = 8;
            image.setImageBitmap(BitmapFactory.decodeFile(paths.get(position), options));
            // A marked picture sits in a red frame.
            int frame = selected.contains(paths.get(position)) ? 8 : 0;
            image.setPadding(frame, frame, frame, frame);
            // The red background shows only through the 8-pixel padding of a marked cell. An
            // unmarked cell has no padding, and CENTER_CROP fills it edge to edge.
            image.setBackgroundColor(getResources().getColor(R.color.title_red));
            return image;
        }
    }
}
