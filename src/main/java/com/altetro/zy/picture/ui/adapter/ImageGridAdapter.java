/*
 * A grid of images for the picker. When the config shows the camera, position 0 is a camera tile.
 * In single mode, tapping an image posts that ImageItem on RxBus. In multiple mode, a tap toggles
 * the image in a list of chosen images, up to the maxCount in the config, and redraws its cell.
 * The config is taken from PickerManager once, when the adapter is built.
 */
package com.altetro.zy.picture.ui.adapter;

import android.support.v7.widget.AppCompatCheckBox;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.altetro.zy.R;
import com.altetro.zy.picture.PickerConfig;
import com.altetro.zy.picture.PickerManager;
import com.altetro.zy.picture.bean.ImageItem;
import com.altetro.zy.utils.RxBus;
import com.altetro.zy.widget.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class ImageGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_CAMERA = 0;
    private static final int TYPE_IMAGE = 1;
    /**
     * Read once in the constructor, so later config changes affect this adapter only if they
     * change that same object.
     */
    private PickerConfig config; // 配置
    private List<ImageItem> images; // 所有图片
    private List<ImageItem> selectedImages; // 被选择的图片
    private int imageSize;
    private View.OnClickListener cameraClickListener;

    public ImageGridAdapter(int imageSize) {
        this.config = PickerManager.getInstance().getConfig();
        this.imageSize = imageSize;
        this.selectedImages = new ArrayList<>();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == TYPE_CAMERA) {
            View camera = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_camera, parent, false);
            return new CameraViewHolder(camera);
        } else {
            View image = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_picker, parent, false);
            return new ImageViewHolder(image);
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof CameraViewHolder) {
            // The camera tile only forwards clicks. Its listener may be null if
            // setCameraClickListener was never called.
            holder.itemView.setOnClickListener(cameraClickListener);
        } else {
            // The camera tile moves every image down by one slot. With the camera shown, grid
            // position 3 binds images.get(2).
            int index = config.isShowCamera() ? position - 1 : position;
            final ImageItem item = images.get(index);
            final ImageViewHolder imageViewHolder = (ImageViewHolder) holder;
            imageViewHolder.bind(item);

            imageViewHolder.image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (config.isSingleImage()) {
                        // 单选直接发送所点图片
                        RxBus.getInstance().post(item);
                    } else {
                        // 多选切换选中状态
                        int selectedCount = selectedImages.size();
                        int maxCount = config.getMaxCount();
                        // A new image is refused only when the cap is exactly reached, while
                        // deselecting is still allowed. With a cap of 9 and 9 chosen, a tenth tap
                        // shows the toast, but tapping one of the nine removes it.
                        if (selectedCount == maxCount && !selectedImages.contains(item)) {
                            ToastUtils.showInfoToast("最多选择" + maxCount + "张图片");
                            return;
                        }

                        if (selectedImages.contains(item)) {
                            selectedImages.remove(item);
                        } else {
                            selectedImages.add(item);
                        }
                        // Uses the holder's current adapter position instead of the captured one,
                        // so the right cell is redrawn even if items have shifted.
                        notifyItemChanged(holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        // The count is 0 while images is null, and one more than the image count when the camera
        // tile is shown. For example, 10 images give 11.
        return (images != null && config.isShowCamera()) ? (images.size() + 1) : (images != null) ? images.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        return (config.isShowCamera() && position == 0) ? TYPE_CAMERA : TYPE_IMAGE;
    }

    /**
     * Only swaps the list and sends no change notification, so the caller must notify the adapter
     * to refresh the grid.
     */
    public void setImages(List<ImageItem> images) {
        this.images = images;
    }

    public void setCameraClickListener(View.OnClickListener cameraClickListener) {
        this.cameraClickListener = cameraClickListener;
    }

    /**
     * The cast holds because the constructor creates selectedImages as an ArrayList.
     */
    public ArrayList<ImageItem> getSelectedImages() {
        return (ArrayList<ImageItem>) selectedImages;
    }

    private class ImageViewHolder extends RecyclerView.ViewHolder {
        private ImageView image;
        private AppCompatCheckBox checkBox;

        private ImageViewHolder(View itemView) {
            super(itemView);
            image = (ImageView) itemView.findViewById(R.id.iv_image);
            checkBox = (AppCompatCheckBox) itemView.findViewById(R.id.cb_check);
        }

        /**
         * Forces each cell to a square of imageSize and loads the image at that size. The checkbox
         * is hidden in single mode and otherwise mirrors membership in selectedImages.
         */
        private void bind(ImageItem item) {
            ViewGroup.LayoutParams layoutParams = image.getLayoutParams();
            layoutParams.width = imageSize;
            layoutParams.height = imageSize;
            image.setLayoutParams(layoutParams);

            PickerManager.getInstance().displayImage(image, item.getPath(), imageSize, imageSize);
            checkBox.setVisibility(config.isSingleImage() ? View.GONE : View.VISIBLE);
            checkBox.setChecked(selectedImages.contains(item));
        }

    }

    private class CameraViewHolder extends RecyclerView.ViewHolder {
        private CameraViewHolder(View itemView) {
            super(itemView);
        }
    }
}
