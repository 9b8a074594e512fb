/*
 * Lists the image folders in a RecyclerView, each with its first image as a cover and a check mark
 * on the chosen folder. Tapping another folder moves the check mark, redraws both rows and posts a
 * FolderSelectEvent on RxBus. An optional click listener is also called on every tap.
 */
package com.altetro.zy.picture.ui.adapter;

import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.altetro.zy.R;
import com.altetro.zy.adapter.BaseRecyclerAdapter;
import com.altetro.zy.adapter.CommonViewHolder;
import com.altetro.zy.picture.PickerManager;
import com.altetro.zy.picture.bean.FolderSelectEvent;
import com.altetro.zy.picture.bean.ImageFolder;
import com.altetro.zy.picture.bean.ImageItem;
import com.altetro.zy.utils.RxBus;

import java.util.List;

public class AlbumAdapter extends BaseRecyclerAdapter<ImageFolder> {

    private List<ImageFolder> folders;
    /**
     * Starts at 0, so the first folder is assumed to be checked at the start. The click handler
     * clears this index before checking the new one.
     */
    private int selectedPosition = 0;
    private int imageSize;
    private View.OnClickListener itemClickListener;

    public AlbumAdapter(@NonNull RecyclerView recyclerView, List<ImageFolder> datas, int imageSize) {
        super(recyclerView, datas, R.layout.item_album);
        this.folders = datas;
        this.imageSize = imageSize;
    }

    @Override
    protected void convert(CommonViewHolder holder, final ImageFolder folder, final int position) {
        // The cover comes from the folder's first image. A folder with no images throws
        // IndexOutOfBoundsException here.
        ImageItem item = folder.getImages().get(0);
        String imagePath = item.getPath();
        holder.setText(R.id.tv_album_name, folder.getName());
        final ImageView ivPreview = holder.getView(R.id.iv_preview);
        final ImageView ivCheck = holder.getView(R.id.iv_check);
        PickerManager.getInstance().displayImage(ivPreview, imagePath, imageSize, imageSize);
        ivCheck.setVisibility(folder.isChecked() ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    // The external listener runs before the same-row check, so it fires even when
                    // the tapped folder is already selected.
                    itemClickListener.onClick(v);
                }

                if (selectedPosition == position) {
                    return;
                }

                ImageFolder selectedFolder = folders.get(position);
                // Only two rows change, the old one and the new one, so just those two are redrawn
                // instead of the whole list.
                folders.get(selectedPosition).setChecked(false);
                selectedFolder.setChecked(true);

                notifyItemChanged(selectedPosition);
                notifyItemChanged(position);

                selectedPosition = position;

                // This posts only when the selection really changes, so tapping the current folder
                // sends no event.
                RxBus.getInstance().post(new FolderSelectEvent(position, selectedFolder));
            }
        });
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        itemClickListener = listener;
    }
}
