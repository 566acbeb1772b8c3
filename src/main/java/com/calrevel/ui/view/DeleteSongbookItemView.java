/*
 * Shows a two-step delete control for a songbook. Tapping the delete button slides it up out of
 * view and brings in a confirmation text with cancel and confirm buttons. Cancel reverses that
 * animation, and confirm reports to a DeleteSongbookListener. Child views are bound in
 * onFinishInflate, and onAttachedToWindow resets the layout to its first state on each attach;
 * both must have run before the show and hide animations use the fields.
 */
package com.calrevel.ui.view;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.bass.R;

public class DeleteSongbookItemView extends RelativeLayout {
    @Bind(R.id.buttonDeleteSongbook)
    Button deleteButton;

    @Bind(R.id.buttonCancel)
    ImageButton imageButtonCancel;

    @Bind(R.id.buttonConfirm)
    ImageButton imageButtonConfirm;

    @Bind(R.id.textViewConfirm)
    TextView textViewConfirm;

    /**
     * Optional callback set through setListener; while it is null a confirm tap does nothing.
     */
    DeleteSongbookListener listener;

    public DeleteSongbookItemView(Context context) {
        super(context);
    }

    public DeleteSongbookItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DeleteSongbookItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    private void showConfirmation() {

        // slide the delete button up and bring in the confirmation text and buttons

        if (imageButtonCancel.getVisibility() == View.INVISIBLE){
            imageButtonCancel.setVisibility(View.VISIBLE);
            textViewConfirm.setVisibility(View.VISIBLE);
        }

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_appear_animator);
        imageButtonCancel.startAnimation(anim);
        // The confirm button appears 200 ms after cancel so the two scale-in animations are
        // staggered; it loads its own Animation instead of sharing the one already running on
        // cancel.
        new Handler().postDelayed(new Runnable(){
            @Override
            public void run() {
                Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_appear_animator);
                imageButtonConfirm.setVisibility(View.VISIBLE);
                imageButtonConfirm.startAnimation(anim);
            }
        }, 200);

        // Starting the text one full view height below its place and animating to 0 makes it slide
        // up from the bottom edge while fading from alpha 0 to 1; with a 60 px tall view it moves
        // from offset 60 to 0.
        textViewConfirm.setTranslationY(getHeight());
        textViewConfirm.animate().translationY(0).start();
        textViewConfirm.setAlpha(0);
        textViewConfirm.animate().alpha(1).start();

        imageButtonConfirm.setEnabled(true);
        imageButtonCancel.setEnabled(true);

        // Translating the delete button by minus the view height pushes it just above the visible
        // area, freeing the row for the confirmation controls.
        deleteButton.setTranslationY(0);
        deleteButton.animate().translationY(-getHeight()).setDuration(400).start();
    }

    public void hideConfirmation() {

        Animation anim = AnimationUtils.loadAnimation(getContext(), R.anim.scale_disappear_animator);
        imageButtonCancel.startAnimation(anim);
        imageButtonConfirm.startAnimation(anim);

        textViewConfirm.animate().translationY(getHeight()).start();
        textViewConfirm.animate().alpha(0).start();

        deleteButton.animate().translationY(0).start();

        // Disabling the buttons stops them reacting to taps after the disappear animation until
        // showConfirmation enables them again.
        imageButtonConfirm.setEnabled(false);
        imageButtonCancel.setEnabled(false);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();

        // If layout has not run yet, getHeight is 0 here and the text starts at its normal
        // position rather than below it.
        textViewConfirm.setTranslationY(getHeight());
        deleteButton.setTranslationY(0);

        imageButtonCancel.setVisibility(View.INVISIBLE);
        imageButtonConfirm.setVisibility(View.INVISIBLE);

        deleteButton.setText(R.string.Delete_this_songbook);
    }

    @OnClick(R.id.buttonCancel)
    public void onButtonCancelClick(){
        hideConfirmation();
    }

    @OnClick(R.id.buttonConfirm)
    public void onButtonConfirmClick(){
        // The confirmation is reported through loadMore on the listener; this handler does not
        // hide the confirmation itself, but hideConfirmation is public so it can be called from
        // outside.
        if (listener != null) {
            listener.loadMore();
        }
    }

    @OnClick(R.id.buttonDeleteSongbook)
    public void onButtonDeleteClick(View v) {
        showConfirmation();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding fills the @Bind fields once the children exist; the other methods use those
        // fields without null checks.
        ButterKnife.bind(this);
    }

    public void setListener(DeleteSongbookListener listener) {
        this.listener = listener;
    }
}
