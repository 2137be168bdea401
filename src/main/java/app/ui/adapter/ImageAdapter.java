/*
 * Shows a list of image locations in a RecyclerView and forwards three kinds of touch to an
 * optional ImageActionListener. A tap on the rotate area calls onImageAction, a tap on the row
 * calls onClick, and a long press calls onSort with the holder. setImages swaps in a whole list
 * and redraws every row, while updateImageAt swaps the list but refreshes only one row. Glide
 * loads each image with both its memory and disk caches bypassed.
 */
package app.ui.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.m7788.wine.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class ImageAdapter extends RecyclerView.Adapter<ImageAdapter.ImageViewHolder> {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The constructor overwrites this empty default with its argument, which may be null. The
     * count and getter methods treat null as an empty list.
     */
    public List<String>         images = new ArrayList<>();
    public Context              context;
    public LayoutInflater       inflater;
    public ImageActionListener listener;

    public ImageAdapter(Context context,List<String> images) {
        this.context = context;
        this.images = images;
        // The inflater is taken once from the constructor's context and used for every row.
        inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * The click listeners read the listener through this accessor at click time, not at bind time.
     * A listener set after rows are bound still gets their events.
     */
    public static ImageActionListener getListener(ImageAdapter adapter) {
        return adapter.listener;
    }

    @Override
    public int getItemCount() {
        // Robust hot-fix hook: when a patch handles this call, its result is returned in place of
        // the code below.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 407, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // A null list counts as zero rows, so onBindViewHolder is never asked to read from it.
        return images != null ? images.size() : 0;
    }

    public void setListener(ImageActionListener listener) {
        this.listener = listener;
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent,int viewType) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{parent, new Integer(viewType)}, this, changeQuickRedirect, false, 410, new Class[]{ViewGroup.class, Integer.TYPE}, ImageViewHolder.class);
        if (proxyResult.isSupported) {
            return (ImageViewHolder) proxyResult.result;
        }
        // attachToRoot is false because RecyclerView attaches the row view itself.
        View             view = inflater.inflate(R.layout.adapter_edit_image, parent, false);
        ImageViewHolder imageViewHolder = new ImageViewHolder(view);
        return imageViewHolder;
    }

    public void setImages(List<String> images) {
        if (PatchProxy.proxy(new Object[]{images}, this, changeQuickRedirect, false, 408, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Null is ignored, so the previous list and rows stay as they were.
        if (images != null) {
            this.images = images;
            notifyDataSetChanged();
        }
    }

    /**
     * The whole list reference is replaced, but only the row at position is redrawn. Other rows
     * whose entries differ in the new list keep showing old images until they are bound again.
     */
    public void updateImageAt(List<String> images,int position) {
        if (PatchProxy.proxy(new Object[]{images, new Integer(position)}, this, changeQuickRedirect, false, 409, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (images != null) {
            this.images = images;
            notifyItemChanged(position);
        }
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder,final int position) {
        if (PatchProxy.proxy(new Object[]{holder, new Integer(position)}, this, changeQuickRedirect, false, 411, new Class[]{ImageViewHolder.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        String imageUrl = this.images.get(position);
        // Skipping both caches makes every bind fetch the image again. A file changed in place
        // under the same path then shows its new content.
        Glide.with(context)
                .load(imageUrl)
                .skipMemoryCache(true)
                .diskCacheStrategy(DiskCacheStrategy.NONE)
                .into(holder.imageView);
        // Every listener captures this bind's position and holder, so a click reports the position
        // the row had when it was last bound.
        holder.rotateLayout.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 413, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The listener is optional; with none set, the click is ignored.
                if (getListener(ImageAdapter.this) != null) {
                    getListener(ImageAdapter.this).onImageAction(holder.imageView, position);
                }
            }
        });
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 414, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (getListener(ImageAdapter.this) != null) {
                    getListener(ImageAdapter.this).onClick(position);
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public boolean onLongClick(View v) {
                PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 415, new Class[]{View.class}, Boolean.TYPE);
                if (proxyResult.isSupported) {
                    return (Boolean) proxyResult.result;
                }
                if (getListener(ImageAdapter.this) != null) {
                    getListener(ImageAdapter.this).onSort(holder);
                }
                // Returning false reports the long press as not consumed by this listener, whether
                // or not onSort ran.
                return false;
            }
        });
    }

    public List<String> getImages() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 412, new Class[0], List.class);
        if (proxyResult.isSupported) {
            return (List) proxyResult.result;
        }
        // With no list, a new empty list is returned and not stored, so anything added to it is
        // lost.
        return this.images == null ? new ArrayList<>() : this.images;
    }

    @Override
    public long getItemId(int position) {
        // Ids equal positions, so an item's id changes whenever it moves.
        return position;
    }




    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView    imageView;
        public RelativeLayout rotateLayout;
        public Handler        handler = new Handler();

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.image);
            rotateLayout = (RelativeLayout) itemView.findViewById(R.id.rl_rotate);
        }
    }

    /**
     * Callbacks from a row: the rotate area with its ImageView, a long press with its holder, and
     * a plain tap with its position.
     */
    public interface ImageActionListener {
        void onImageAction(ImageView image,int position);
        void onSort(RecyclerView.ViewHolder holder);
        void onClick(int position);
    }
}
