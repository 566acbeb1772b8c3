package com.calrevel.ui.view.score;

/**
 * Host hooks for inventory queries, title animation and login prompts.
 */
public interface PlaybackListener {

    public void queryInventory();

    public void animateTitleLetters();

    public void showLoginDialog();
}
