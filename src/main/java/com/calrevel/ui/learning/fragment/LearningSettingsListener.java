/*
 * Callbacks the settings fragment uses for instrument choice and closing.
 */
package com.calrevel.ui.learning.fragment;

public interface LearningSettingsListener {


    void selectInstrument(int instrumentId);

    void closeSettings();
}
