/*
 * Lists the files whose names contain "pdf" and binds each one to a FilePrintListItem row through
 * FilePrintViewHolder. Each row receives the adapter's FileActionListener. On first display rows
 * slide up and fade in with a delay that grows with position; once any of these animations ends,
 * no row animates again. removeFile deletes a file from disk and then removes its row.
 */
package com.calrevel.ui.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.calrevel.bass.R;
import com.calrevel.ui.view.adapterItem.FileActionListener;

import java.io.File;
import java.util.ArrayList;

public class FilePrintAdapter extends RecyclerView.Adapter {
    ArrayList<File> files;
    Context context;
    FileActionListener listener;
    /**
     * Highest position animated so far; rows at or below it are not animated again when they are
     * rebound after scrolling back.
     */
    private int selectedPosition = -1;
    /**
     * Set by the first animation to finish; it stops all later entry animations.
     */
    boolean animationEnded = false;
    private boolean staggered = true;
    private void animateIn(final View itemView, int position) {

        // For example, position 5 starts after 150 ms (5 × 30), rising 150 pixels and fading in
        // over 400 ms.
        if(!animationEnded && position > selectedPosition) {
            selectedPosition = position;
            itemView.setTranslationY(150);
            itemView.setAlpha(0.0f);
            itemView.animate().translationY(0).alpha(1).setStartDelay(staggered ? position * 30 : 0)
                    .setInterpolator(new DecelerateInterpolator(2))
                    .setDuration(400)
                    .setListener(new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            animationEnded = true;
                        }
                    })
                    .start();
        }
    }

    public FilePrintAdapter(Context context, File[] filesToDisplay){
        this.context = context;
        files = new ArrayList<>();
        // filesToDisplay must not be null, because a for-each over a null array throws.
        for (File file : filesToDisplay) {
            // The match is case-sensitive and may fall anywhere in the name, so "a.PDF" is left
            // out and "pdfs.txt" is kept.
            if (file.getName().contains("pdf")) {
                files.add(file);
            }
        }
    }

    public FilePrintViewHolder createHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.file_print_layout, parent, false);
        return new FilePrintViewHolder(this, itemView);
    }

    /**
     * The animation is started before the row's content is bound.
     */
    public void bindHolder(FilePrintViewHolder holder, int position) {
        animateIn(holder.itemView, position);
        File item = files.get(position);
        holder.bind(item);
    }

    public void setListener(FileActionListener listener) {
        this.listener = listener;
    }

    /**
     * The file must be in the list (by File.equals); otherwise indexOf gives -1 and remove throws
     * after the file on disk is already deleted.
     */
    public void removeFile(File file) {
        file.delete();
        int position = files.indexOf(file);
        files.remove(position);
        notifyItemRemoved(position);
    }

    public boolean isEmpty(){
        return files.isEmpty();
    }

    @Override
    public int getItemCount() {
        return files.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because onCreateViewHolder creates FilePrintViewHolder for every view
        // type.
        bindHolder((FilePrintViewHolder)holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }
}
