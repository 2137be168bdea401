package app.ui.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.m7788.wine.R;

import java.util.ArrayList;

/**
 * The custom camera's strip of the photos taken: a tap previews one, a long press starts dragging it, the corner
 * button deletes it. The list is the camera screen's own: the screen changes it and this adapter shows it.
 */
public class ImageListAdapter extends RecyclerView.Adapter<ImageListAdapter.ImageViewHolder> {
    public Context context;
    public ArrayList<String> imageUrls = new ArrayList<>();
    public OnImageActionListener listener;

    public ImageListAdapter(Context context) {
        this.context = context;
    }

    public void setListener(OnImageActionListener listener) {
        this.listener = listener;
    }

    public ArrayList<String> getImageUrls() {
        return imageUrls;
    }

    /** Shows the given list; position is the photo just added. */
    public void updateImageUrls(ArrayList<String> imageUrls, int position) {
        if (imageUrls != null) {
            this.imageUrls = imageUrls;
            notifyDataSetChanged();
        }
    }

    @Override
    public int getItemCount() {
        return imageUrls.size();
    }

    @Override
    public ImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ImageViewHolder(LayoutInflater.from(context).inflate(R.layout.item_camera_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final ImageViewHolder holder, int position) {
        Glide.with(context).load(imageUrls.get(position)).skipMemoryCache(true).diskCacheStrategy(DiskCacheStrategy.NONE).into(holder.imageView);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onClick(holder.getAdapterPosition());
                }
            }
        });
        holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (listener != null) {
                    listener.onSort(holder);
                }
                return true;
            }
        });
        holder.deleteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onDelete(holder.getAdapterPosition());
                }
            }
        });
    }

    public static class ImageViewHolder extends RecyclerView.ViewHolder {
        public ImageView imageView;
        public View deleteView;

        public ImageViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.iv_camera_image);
            deleteView = itemView.findViewById(R.id.iv_camera_image_delete);
        }
    }

    public interface OnImageActionListener {
        void onSort(RecyclerView.ViewHolder holder);

        void onClick(int position);

        void onDelete(int position);
    }
}
