/*
 * Lets the user reorder, rotate and preview a list of image file paths passed in the launching
 * intent, then hands the edited path list back to the caller. The paths are read in loadImageList
 * and feed an ImageAdapter shown as a four-column grid. The adapter's callbacks rotate an image,
 * open ImagesBrowseActivity, or start a manual drag that the ItemTouchHelper carries out. A
 * rotation keeps the turned bitmap in bitmapCache, writes it to disk, swaps the new path into
 * imagePaths and records it in tempPaths. Save returns imagePaths with RESULT_OK, while back
 * deletes the files in tempPaths and finishes without calling setResult.
 */
package com.m7788.activity;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Vibrator;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import app.ui.adapter.ImageAdapter;

import android.support.v7.widget.SimpleItemAnimator;

import camera.WeakCache;

import com.m7788.SysApplication;
import com.m7788.base.UmengBaseActivity;
import com.m7788.util.SoftHashMap;
import com.m7788.wine.R;
import com.umeng.analytics.MobclickAgent;

import ui.decor.SpaceItemDecoration;

import dialog.CompressDialog;

import app.image.BitmapUtils;

import app.loader.ImageLoader;
import app.loader.LoadOptions;

import app.util.Logger;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.List;

import app.util.ScreenUtils;

import android.support.v7.widget.helper.ItemTouchHelper;

public class EditImagesActivity extends UmengBaseActivity implements View.OnClickListener {
    public static final String sImageList = "sImageList";
    public static final String EXTRA_EDIT_RESULT = "edit_result";
    /**
     * Ordered paths shown by the grid and returned by Save; after a rotation the entry at that
     * index names the newly written file.
     */
    public ArrayList<String> imagePaths = new ArrayList<>();
    /**
     * Every path saveRotatedImages wrote to, repeats included; these files and their MediaStore
     * rows are deleted only on the back routes.
     */
    public ArrayList<String> tempPaths = new ArrayList<>();

    /**
     * One slot per path: null placeholders at load, then rebuilt from the cache or from disk each
     * time an image is opened after a rotation.
     */
    public ArrayList<Bitmap> bitmaps = new ArrayList<>();
    /**
     * Maps the path an image had when it was rotated to its rotated bitmap; a non-empty cache
     * makes browsing use the in-memory bitmap list instead of file paths.
     */
    public SoftHashMap<String, Bitmap> bitmapCache = new SoftHashMap<>();
    public Bitmap currentBitmap = null;

    public ImageAdapter adapter;
    public RecyclerView recyclerView;
    public ItemTouchHelper itemTouchHelper;
    public CompressDialog compressDialog;

    public TextView backView;
    public Button saveButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_edit_images);
        // Order matters: initView builds the adapter from imagePaths, so the list must be loaded
        // first, and the touch helper attaches to the RecyclerView that initView finds.
        loadImageList();
        initView();
        initItemTouchHelper();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here, so default handling is skipped; clearTempFiles removes the
        // written files and finishes, and the caller gets no RESULT_OK.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            clearTempFiles();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    private void loadImageList() {
        try {
            // The extra must be a serializable ArrayList of path strings; an empty list makes
            // get(0) throw, which the catch absorbs before any placeholders are added.
            imagePaths= (ArrayList<String>) getIntent().getSerializableExtra(sImageList);
            Log.d("onRotateImageFinish",imagePaths.get(0));
            // Null placeholders keep bitmaps index-aligned with imagePaths.
            for (int i=0;i<imagePaths.size();i++)
            {
                bitmaps.add(i,null);
            }
        } catch(Exception e) {
           e.printStackTrace();
        }
    }

    private void initView() {
        backView = (TextView) findViewById(R.id.iv_back);
        backView .setOnClickListener(this);
        saveButton = (Button) findViewById(R.id.btn_save);
        saveButton.setOnClickListener(this);

        recyclerView = (RecyclerView) findViewById(R.id.rv_edit);
        recyclerView.setHasFixedSize(true);
        recyclerView.addItemDecoration(new SpaceItemDecoration(4, ScreenUtils.dip2px(this, 1), false));
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // The adapter gets imagePaths itself; rotations replace entries in it and then call
        // updateImageAt.
        adapter = new ImageAdapter(this, imagePaths);
        recyclerView.setAdapter(adapter);
        if(bitmapCache != null && bitmapCache.size() == 0)
        {
            bitmapCache.clear();
        }

        adapter.setListener(new ImageAdapter.ImageActionListener() {
            @Override
            public void onImageAction(ImageView imageView, int position) {
                rotateImage(imageView, position);
            }

            @Override
            public void onClick(int position) {
                // With nothing rotated, the browser receives the path list in a bundle with
                // TEMP_IMAGE_DATA false.
                if(bitmapCache == null || bitmapCache.size()== 0)
                {
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(EditImagesActivity.this, ImagesBrowseActivity.class);
                    bundle.putStringArrayList("IMAGE_LIST", imagePaths);
                    bundle.putInt("IMAGE_POSITION", position);
                    bundle.putBoolean("TEMP_IMAGE_DATA", false);
                    intent.putExtra("TEMP_IMAGE_DATA", bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.a5, 0);
                }else
                {
                    // Rebuilt in path order, preferring the cached rotated bitmap and otherwise
                    // decoding the file; a path renamed by an earlier rotation misses the cache,
                    // which is keyed by the old path, so its saved file is decoded instead.
                    bitmaps.clear();
                    for (int i=0;i<imagePaths.size();i++)
                    {
                        Bitmap tempbitmap = bitmapCache.get(imagePaths.get(i));
                        if(tempbitmap != null) {
                            bitmaps.add(i, tempbitmap);
                        }else
                        {
                            tempbitmap = BitmapUtils.decodeBitmapFile(imagePaths.get(i));
                            bitmaps.add(i, tempbitmap);
                        }
                    }
                    // The bitmap list travels through the WeakCache singleton under "IMAGE_LIST"
                    // rather than the bundle, and TEMP_IMAGE_DATA true marks this case for the
                    // browser.
                    WeakCache.getInstance().put("IMAGE_LIST",bitmaps);
                    Bundle bundle = new Bundle();
                    Intent intent = new Intent(EditImagesActivity.this, ImagesBrowseActivity.class);
                    bundle.putInt("IMAGE_POSITION", position);
                    bundle.putBoolean("TEMP_IMAGE_DATA", true);
                    intent.putExtra("TEMP_IMAGE_DATA", bundle);
                    startActivity(intent);
                    overridePendingTransition(R.anim.a5, 0);
                }
            }

            @Override
            public void onSort(RecyclerView.ViewHolder holder) {
                // Dragging starts only from this callback, since long-press drag is disabled
                // below; a 70 ms vibration signals the pick-up.
                itemTouchHelper.startDrag(holder);
                Vibrator vibrator = (Vibrator) getSystemService(EditImagesActivity.this.VIBRATOR_SERVICE);
                if (vibrator != null) {
                    vibrator.vibrate(70);
                }
            }
        });
    }

    private void initItemTouchHelper() {
        itemTouchHelper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
            @Override
            public boolean isLongPressDragEnabled() {
                // 排序改变为手动，不需要长按进入
                return false;
            }

            @Override
            public void onSelectedChanged(RecyclerView.ViewHolder viewHolder, int actionState) {
                super.onSelectedChanged(viewHolder, actionState);
                Logger.debug("initItemTouchHelper"+"onSelectedChanged");
            }

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                Logger.debug("initItemTouchHelper"+"onMove");

                // The moved item is bubbled by adjacent swaps: moving from 1 to 3 swaps (1,2) then
                // (2,3), so the item lands at 3 and the old items 2 and 3 shift to 1 and 2.
                int fromPos = viewHolder.getAdapterPosition();
                int toPos = target.getAdapterPosition();

                    int i;
                    if(fromPos < toPos)
                    {
                        for(i = fromPos; i < toPos; ++i) {
                            Collections.swap(adapter.getImages(), i, i + 1);
                        }
                    } else {
                        for(i = fromPos; i > toPos; --i) {
                            Collections.swap(adapter.getImages(), i, i - 1);
                        }
                    }
                adapter.notifyItemMoved(fromPos,toPos);
                // Rebinds every row between the two positions, for example start 1 and count 3 for
                // a move from 1 to 3, so the shifted cells show current data.
                adapter.notifyItemRangeChanged(Math.min(fromPos, toPos), Math.abs(fromPos - toPos)+1);
                return true;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
                // 无需做任何操作
            }

            @Override
            public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
                Logger.debug("initItemTouchHelper"+"getMovementFlags");


                // ItemTouchHelper direction bits are UP 1, DOWN 2, LEFT 4 and RIGHT 8, so 15
                // allows dragging in all four directions in the grid and 12 allows only left and
                // right; swipe flags of 0 turn swiping off.
                if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                    return makeMovementFlags(15, 0);
                } else {
                    return makeMovementFlags(12, 0);
                }
            }
        });
        itemTouchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public void onClick(View view) {
        // Both buttons end the screen: the back view discards the written files, and Save keeps
        // them and returns the paths.
        switch (view.getId())
        {
            case R.id.iv_back:
                clearTempFiles();
                break;
            case R.id.btn_save:
                Intent intent = new Intent();
                // The returned list can contain the temp paths from rotations; tempPaths is not
                // cleared on this route.
                intent.putStringArrayListExtra(EXTRA_EDIT_RESULT, imagePaths);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd(EditImagesActivity.class.getName());
        MobclickAgent.onPause(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onPageStart(EditImagesActivity.class.getName());
        MobclickAgent.onResume(this);
    }

    public void showCompressDialog() {
        // Skipped while finishing; any earlier dialog is dismissed first so only one instance is
        // held in compressDialog.
        if(!isFinishing()) {
            dismissCompressDialog();
            compressDialog = new CompressDialog(this);
            compressDialog.show();
        }
    }

    public void dismissCompressDialog() {
        try{
            // Exceptions from dismissing are caught and printed, so a dialog whose window has gone
            // does not crash the caller.
            if(!isFinishing() && compressDialog != null && compressDialog.isShowing()){
                compressDialog.dismiss();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    private String createTempImagePath() {
        return SysApplication.getContext().getCacheDir().getAbsolutePath() + File.separator + "7788" + File.separator + new Date().getTime() + ".jpg";
    }

    private String createTempDirPath() {
        return SysApplication.getContext().getCacheDir().getAbsolutePath() + File.separator + "7788" + File.separator + new Date().getTime();
    }


    private void clearTempFiles() {
        if (tempPaths.size() > 0) {
            for (String path : tempPaths) {
                File file = new File(path);
                // Removes any MediaStore row whose _data column equals the path, then the file;
                // neither result is checked, so the loop carries on past paths that were not
                // deleted.
                getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_data=?", new String[]{path});
                file.delete();
            }
        }

        // Finishes even when nothing was written.
        finish();
    }

    private void rotateImage(ImageView imageView, int position) {
        String url = imagePaths.get(position);
        // The first turn of a path decodes the file, and later turns rotate the cached bitmap
        // another -90 degrees; once saveRotatedImages renames the path, the next turn misses the
        // cache and decodes the saved file instead.
        if(bitmapCache.get(url) == null)
        {
            currentBitmap = BitmapUtils.decodeBitmapFile(url);
            currentBitmap = BitmapUtils.rotateBitmapSafely(currentBitmap, -90);
            bitmapCache.put(url, currentBitmap);
        }else {
            currentBitmap = BitmapUtils.rotateBitmapSafely(bitmapCache.get(url), -90);
            bitmapCache.put(url, currentBitmap);
        }
        saveRotatedImages(imageView, position);
    }

    private void saveRotatedImages(ImageView imageView, int position) {
        // Every path with a cached bitmap is written again, not only the one just rotated, and
        // each written path is appended to tempPaths.
        if(bitmapCache != null && bitmapCache.size() > 0) {
            for(int i = 0; i < imagePaths.size(); i++) {
                String url = imagePaths.get(i);
                Bitmap tempbitmap = bitmapCache.get(url);
                if (tempbitmap != null) {
                    LoadOptions options = new LoadOptions.LoadOptionsBuilder()
                            .config(Bitmap.Config.ARGB_8888)
                            .maxSize(500)
                            .compress(true)
                            .quality(100)
                            .build();
                    // Only the rotated index gets a new name: "/a/b.jpeg" becomes "/a/btemp.jpeg",
                    // while "/a/b.jpg" has no ".jpeg" to strip and becomes "/a/b.jpgtemp.jpeg".
                    if (position == i) {
                        url = url.replace(".jpeg", "") + "temp" + ".jpeg";
                    }
                    ImageLoader.getInstance().saveBitmap(tempbitmap, options, url);
                    tempPaths.add(url);
                    imagePaths.set(i, url);

                    Logger.debug("onRotateImageFinish" + url);
                } else {
                    imagePaths.set(i, imagePaths.get(i));
                }
            }
        }
        Logger.debug("onRotateImageFinish"+imagePaths.toString());
        // Passes the whole updated list and the rotated index so the adapter can refresh that
        // cell.
        adapter.updateImageAt(imagePaths, position);
    }

}
