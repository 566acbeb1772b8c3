/*
 * A card popup that shows one chord's diagrams in a pager, with previous and next arrows, a page
 * indicator, a sound button and a close button. After create inflates it, setChord installs a
 * ChordPagerAdapter and resets the arrows. Selecting a page updates the arrows and plays that
 * page's notes through FretlightManager. onButtonSoundClick treats page 0 as the chord itself and
 * page n as alternative n-1 when it notifies the listener. showAt fades the popup in and hide
 * fades it out to GONE. chord and instrumentType are kept so that refresh can rebuild the pager.
 */
package com.calrevel.ui.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.media.AudioManager;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.CardView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.calrevel.bass.R;
import com.calrevel.model.Chord;
import com.calrevel.utils.FretlightManager;

public class ChordPopupView extends CardView {

    @Bind(R.id.viewPager)
    ViewPager viewPager;
    @Bind(R.id.buttonPrevious)
    ImageButton buttonPrevious;
    @Bind(R.id.buttonNext)
    ImageButton buttonNext;
    @Bind(R.id.viewPagerIndicator)
    CirclePageIndicator viewPagerIndicator;

    int instrumentType;
    Chord chord;
    OnChordSelectedListener listener;

    public ChordPopupView(Context context) {
        super(context);
    }

    public ChordPopupView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ChordPopupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Binding must come before the page listener is added, because viewPager stays null until
        // ButterKnife fills it.
        ButterKnife.bind(this);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // This relies on setChord having already installed a ChordPagerAdapter, since the
                // cast two lines down needs that exact type.
                int count = viewPager.getAdapter().getCount();
                buttonPrevious.setVisibility((position > 0) ? View.VISIBLE : View.INVISIBLE);
                // Example: with 3 pages, position 1 shows both arrows, position 2 hides next, and
                // position 0 hides previous.
                buttonNext.setVisibility((position < count - 1 && count > 1) ? View.VISIBLE : View.INVISIBLE);

                Chord chord = ((ChordPagerAdapter) viewPager.getAdapter()).getChord(position);
                FretlightManager.getInstance(getContext()).playNotes(chord.getGuitarNotes());
            }
        });
    }

    public static ChordPopupView create(Context context) {
        // The layout is inflated with a null parent. The popup starts INVISIBLE so that showAt's
        // fade can reveal it.
        ChordPopupView v = (ChordPopupView) LayoutInflater.from(context).inflate(R.layout.chord_popup_layout, null);
        v.setVisibility(View.INVISIBLE);
        return v;
    }

    public void setChord(Chord c) {
        // Reuses the last instrumentType, which is 0 until setInstrumentType or the two-argument
        // setChord sets it.
        setChord(c, instrumentType);
    }

    public void setChord(Chord c, int instrumentType) {
        this.chord = c;
        this.instrumentType = instrumentType;

        // Alternatives are built before the adapter is created, so they already exist when
        // onButtonSoundClick later reads getAlternativeChords.
        if (c.hasOtherDiagrams()) {
            c.buildAlternativeChords();
        }

        viewPager.setAdapter(new ChordPagerAdapter(this, c));
        viewPagerIndicator.setViewPager(viewPager);
        viewPagerIndicator.setCurrentItem(0);
        viewPagerIndicator.setVisibility(c.hasOtherDiagrams() ? View.VISIBLE : View.INVISIBLE);

        // The pager starts again at page 0, so previous is hidden, and next only shows when the
        // chord has other diagrams.
        buttonPrevious.setVisibility(View.INVISIBLE);
        buttonNext.setVisibility(c.hasOtherDiagrams() ? View.VISIBLE : View.INVISIBLE);
    }

    @OnClick(R.id.buttonClose)
    public void onButtonCloseClick() {
        hide();
    }

    @OnClick(R.id.buttonNext)
    public void onButtonNextClick() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() + 1);
    }

    @OnClick(R.id.buttonPrevious)
    public void onButtonPreviousClick() {
        viewPager.setCurrentItem(viewPager.getCurrentItem() - 1);
    }

    @OnClick(R.id.buttonSound)
    public void onButtonSoundClick() {
        // Only shows a warning toast when the music volume is zero; the chord is still sent to the
        // listener.
        checkVolume();

        if (listener != null) {
            int position = viewPager.getCurrentItem();
            // Example: page 0 sends the chord itself, while page 2 sends
            // getAlternativeChords().get(1).
            if (position == 0) {
                listener.onChordSelected(chord);
            } else {
                // pages after the first one show the alternative chords
                listener.onChordSelected(chord.getAlternativeChords().get(position - 1));
            }
        }
    }

    public void showAt(float x, float y) {
        // Placement uses translation, so x and y are offsets from the view's laid-out position.
        setTranslationY(y);
        setTranslationX(x);

        // Fades alpha from 0 to 1 using the animator's default duration.
        ObjectAnimator animation = ObjectAnimator.ofFloat(this, "alpha", 0f, 1);
        // Makes the popup VISIBLE as the fade-in starts, since create leaves it INVISIBLE.
        animation.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                setVisibility(View.VISIBLE);
                super.onAnimationStart(animation);
            }
        });
        animation.start();
    }

    public boolean isShowing() {
        // All three conditions must hold. While showAt's fade is running, alpha is below 1, so
        // hide does nothing until the fade finishes.
        return getParent() != null && getAlpha() == 1 && getVisibility() == View.VISIBLE;
    }

    public void checkVolume() {
        AudioManager audio = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // Only the STREAM_MUSIC volume is checked.
        int currentVolume = audio.getStreamVolume(AudioManager.STREAM_MUSIC);

        if (currentVolume == 0) {
            Toast.makeText(getContext(), getContext().getString(R.string.volume_is_set_to_zero), Toast.LENGTH_LONG).show();
        }
    }

    public void hide() {
        if (isShowing()) {
            // Starts from the current alpha, which isShowing has just required to be 1.
            ObjectAnimator animation = ObjectAnimator.ofFloat(this, "alpha", getAlpha(), 0);
            animation.setDuration(300);

            animation.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);

                    // Once hidden, alpha goes back to 1, so GONE is what keeps the popup hidden
                    // and isShowing can become true after the next showAt.
                    setVisibility(View.GONE);
                    setAlpha(1f);
                }
            });

            animation.start();
        }

    }

    public void setInstrumentType(int type) {
        // refresh rebuilds the pager only when a chord was already set; otherwise the type is just
        // stored for the next setChord(c).
        this.instrumentType = type;
        refresh();
    }

    public void refresh() {
        if (chord != null) {
            setChord(chord, instrumentType);
        }
    }

    public void setListener(OnChordSelectedListener listener) {
        this.listener = listener;
    }
}
