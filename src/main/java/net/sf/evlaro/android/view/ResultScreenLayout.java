/*
 * Builds the game result screen: it inflates the gameresult layout, then sizes the logo, four
 * label views, four value views and the OK button from the screen size. The values come from the
 * MemoryState slot for the player's style. Wins, losses and rating each show a before ⇒ after
 * pair, and HP shows current over maximum. The stored win and loss counts are taken to already
 * include the finished game.
 */
package net.sf.evlaro.android.view;

import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import min3d.a_2;

import net.sf.evlaro.android.R;
import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.util.MemoryState;

/**
 * Show game result
 * 
 */
final class ResultScreenLayout implements Runnable {
    final TutorialScene scene;

    ResultScreenLayout(TutorialScene scene) {
        this.scene = scene;
    }

    @Override
    public void run() {
        ((CSActivity) a_2.a()).inflateLayout(R.layout.gameresult);

        // At 1280x720, outMargin is 12 px of vertical padding and playerInfoMargin is 14 px of
        // horizontal padding, used on every view.
        final int outMargin = (int) (SceneManager.screenHeight / 60);
        final int playerInfoMargin = (int) (SceneManager.screenWidth / 90);

        ImageView view = (ImageView) ((CSActivity) a_2.a()).findViewById(R.id.TitleLogo);
        view.setMaxHeight((int) (SceneManager.screenHeight / 6));
        view.setPadding(playerInfoMargin, outMargin, playerInfoMargin, outMargin);
        view.setVisibility(View.VISIBLE);

        // Labels get 3/10 of the screen width and value views get 6/10; each is a sixth of the
        // height, with text a tenth of the height in pixels.
        TextView infoTextView = (TextView) ((CSActivity) a_2.a()).findViewById(R.id.winsText);
        infoTextView.setTextSize(0,
            SceneManager.screenHeight / 10);
        infoTextView.setHeight((int) (SceneManager.screenHeight / 6));
        infoTextView.setWidth((int) (SceneManager.screenWidth * 3 / 10));
        infoTextView.setPadding(playerInfoMargin, outMargin, playerInfoMargin, outMargin);
        infoTextView.setVisibility(View.VISIBLE);

        infoTextView = (TextView) ((CSActivity) a_2.a()).findViewById(R.id.losesText);
        infoTextView.setTextSize(0,
            SceneManager.screenHeight / 10);
        infoTextView.setHeight((int) (SceneManager.screenHeight / 6));
        infoTextView.setWidth((int) (SceneManager.screenWidth * 3 / 10));
        infoTextView.setPadding(playerInfoMargin, outMargin, playerInfoMargin, outMargin);
        infoTextView.setVisibility(View.VISIBLE);

        infoTextView = (TextView) ((CSActivity) a_2.a()).findViewById(R.id.ratingText);
        infoTextView.setTextSize(0,
            SceneManager.screenHeight / 10);
        infoTextView.setHeight((int) (SceneManager.screenHeight / 6));
        infoTextView.setWidth((int) (SceneManager.screenWidth * 3 / 10));
        infoTextView.setPadding(playerInfoMargin, outMargin, playerInfoMargin, outMargin);
        infoTextView.setVisibility(View.VISIBLE);

        infoTextView = (TextView) ((CSActivity) a_2.a()).findViewById(R.id.HPText);
        infoTextView.setTextSize(0,
            SceneManager.screenHeight / 10);
        infoTextView.setHeight((int) (SceneManager.screenHeight / 6));
        infoTextView.setWidth((int) (SceneManager.screenWidth * 3 / 10));
        infoTextView.setPadding(playerInfoMargin, outMargin, playerInfoMargin, outMargin);
        infoTextView.setVisibility(View.VISIBLE);

        // The style minus one is the MemoryState index, so style 1 maps to slot 0.
        int wins =
            MemoryState.wins[(int) GameContext.player.getStyle() - 1];
        // One win is taken off to get the count before the game: stored wins of 5 after an 11 to 7
        // game show as 4 ⇒ 5.
        if (MemoryState.lastScoreFirst > MemoryState.lastScoreSecond) {
            wins -= 1;
        }
        infoTextView = (TextView) ((CSActivity) a_2.a()).findViewById(R.id.winsResult);
        infoTextView.setTextSize(0,
            SceneManager.screenHeight / 10);
        infoTextView.setHeight((int) (SceneManager.screenHeight / 6));
        infoTextView.setWidth((int) (SceneManager.screenWidth * 6 / 10));
        infoTextView.setText(String.format("%4d\t\u21D2%4d", wins,
            MemoryState.wins[(int) GameContext.player.getStyle() - 1]));
        infoTextView.setPadding(playerInfoMargin, outMargin, playerInfoMargin, outMargin);
        infoTextView.setTypeface(android.graphics.Typeface.MONOSPACE);
        infoTextView.setVisibility(View.VISIBLE);
        
        int loses =
            MemoryState.losses[(int) GameContext.player.getStyle() - 1];
        // A tie counts as a loss here, the complement of the win test, so exactly one of the two
        // lines changes: at 7 to 7, stored losses of 3 show as 2 ⇒ 3.
        if (MemoryState.lastScoreFirst <= MemoryState.lastScoreSecond) {
            loses -= 1;
        }
        infoTextView = (TextView) ((CSActivity) a_2.a()).findViewById(R.id.losesResult);
        infoTextView.setTextSize(0,
            SceneManager.screenHeight / 10);
        infoTextView.setHeight((int) (SceneManager.screenHeight / 6));
        infoTextView.setWidth((int) (SceneManager.screenWidth * 6 / 10));
        infoTextView.setText(String.format("%4d\t\u21D2%4d", loses,
            MemoryState.losses[(int) GameContext.player.getStyle() - 1]));
        infoTextView.setPadding(playerInfoMargin, outMargin, playerInfoMargin, outMargin);
        infoTextView.setTypeface(android.graphics.Typeface.MONOSPACE);
        infoTextView.setVisibility(View.VISIBLE);

        int rating =
            MemoryState.levels[(int) GameContext.player.getStyle() - 1];
        // lastRating is shown before the arrow and the slot's stored rating after it.
        int previousRating = MemoryState.lastRating;
        infoTextView = (TextView) ((CSActivity) a_2.a()).findViewById(R.id.ratingResult);
        infoTextView.setTextSize(0,
            SceneManager.screenHeight / 10);
        infoTextView.setHeight((int) (SceneManager.screenHeight / 6));
        infoTextView.setWidth((int) (SceneManager.screenWidth * 6 / 10));
        infoTextView.setText(String.format("%4d\t\u21D2%4d", previousRating, rating));
        infoTextView.setPadding(playerInfoMargin, outMargin, playerInfoMargin, outMargin);
        infoTextView.setTypeface(android.graphics.Typeface.MONOSPACE);
        infoTextView.setVisibility(View.VISIBLE);

        infoTextView = (TextView) ((CSActivity) a_2.a()).findViewById(R.id.HPResult);
        infoTextView.setTextSize(0,
            SceneManager.screenHeight / 10);
        infoTextView.setHeight((int) (SceneManager.screenHeight / 6));
        infoTextView.setWidth((int) (SceneManager.screenWidth * 6 / 10));
        // HP is zero-padded to five digits, so 250 of 3000 shows as 00250 / 03000.
        infoTextView.setText(String.format("%05d / %05d", MemoryState.hitPoints[(int) GameContext.player
            .getStyle() - 1], MemoryState.hitPointsMax[(int) GameContext.player.getStyle() - 1]));
        infoTextView.setPadding(playerInfoMargin, outMargin, playerInfoMargin, outMargin);
        infoTextView.setVisibility(View.VISIBLE);

        // The OK button gets the same height, width and text size as the value views.
        Button button = (Button) ((CSActivity) a_2.a()).findViewById(R.id.resultOK);
        button.setTextSize(0, SceneManager.screenHeight / 10);
        button.setHeight((int) (SceneManager.screenHeight / 6));
        button.setWidth((int) (SceneManager.screenWidth * 6 / 10));
    }

}
