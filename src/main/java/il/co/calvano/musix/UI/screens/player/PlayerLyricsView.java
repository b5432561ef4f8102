/*
 * Controls the lyrics panel. It binds its views with ButterKnife, shows a spinner until attachText
 * supplies the lyrics, and passes taps on the close button to a PlayerLyricsEventListener. The
 * title and button texts come from Localization when the panel is constructed.
 */
package il.co.calvano.musix.UI.screens.player;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import il.co.calvano.musix.UI.R;
import il.co.calvano.musix.UI.models.localization.Localization;

public class PlayerLyricsView {

    private PlayerLyricsEventListener mEventListener;

    @BindView(R.id.player_lyrics_title)
    TextView mTitle;
    @BindView(R.id.player_lyrics_text)
    TextView mText;
    @BindView(R.id.progress_bar)
    ProgressBar mProgress;
    @BindView(R.id.player_lyrics_hide_button)
    Button mHideButton;

    public PlayerLyricsView(View view, PlayerLyricsEventListener eventListener) {
        // ButterKnife.bind has to run first, because every later line uses the bound views.
        ButterKnife.bind(this, view);
        mEventListener = eventListener;
        // The text starts hidden behind the spinner until attachText is called.
        showProgress();

        //make text scrollable
        mText.setMovementMethod(new ScrollingMovementMethod());
        mTitle.setText(Localization.getInstance().getAndroidPlayerPlayerLyricsTitlePlayerLyrics());
        mHideButton.setText(Localization.getInstance().getAndroidPlayerPlayerLyricsCloseButton());
    }

    public void showProgress() {
        mText.setVisibility(View.GONE);
        mProgress.setVisibility(View.VISIBLE);
    }

    public void hideProgress() {
        mText.setVisibility(View.VISIBLE);
        mProgress.setVisibility(View.GONE);
    }

    public void attachText(String text) {
        hideProgress();
        mText.setText(text);
        // Resets scrolling to the top so new lyrics don't open at the previous text's scroll
        // offset.
        mText.scrollTo(0, 0);
    }

    @OnClick(R.id.player_lyrics_hide_button)
    public void onCloseClick() {
        // With a null listener, the close tap does nothing.
        if (mEventListener != null) {
            mEventListener.hideLyrics();
        }
    }
}
