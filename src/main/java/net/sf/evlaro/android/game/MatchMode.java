/*
 * Keeps the score of a solo match and reports its end. addPoint credits a side from the physics
 * engine's state and posts a ScoreUpdater, and isGameOver checks the end of a game. finishMatch
 * updates the stored per-style rating, record and hit points, posts the result to the server,
 * starts a RatingSubmitter and shows the result. SoloPlay.update reads resultSubmitted and
 * resetPending to stop stepping or to leave for screen 4.
 */
package net.sf.evlaro.android.game;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.sf.evlaro.android.activity.CSActivity;
import net.sf.evlaro.android.physics.Physics;
import net.sf.evlaro.android.strategy.BallTrack;
import net.sf.evlaro.android.util.AppSetup;
import net.sf.evlaro.android.util.Feedback;
import net.sf.evlaro.android.util.MemoryState;
import net.sf.evlaro.android.util.Opponent;
import net.sf.evlaro.android.util.RatingCalculator;
import net.sf.evlaro.android.util.TouchLogger;
import net.sf.evlaro.android.view.Scene;
import net.sf.evlaro.android.view.TutorialScene;

import org.apache.http.NameValuePair;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * MatchModeはサーバに試合結果を送信する試合モードの共通クラスです.
 */
public abstract class MatchMode extends GameContext {

	protected TutorialScene view;
	
	long myScore = 0;
	long matchCount = 0;
	long opponentScore = 0;
	long serveCount = 0;
	boolean finished = false;
	boolean resultSubmitted = false;
	boolean resetPending = false;
	
	
	@Override
	public final boolean isSolo(){
		return true;
	}
	
	@Override
	public final Scene getView(){
		return view;
	}
	
	/**
	 * Returns 1 or -1, the signs scoreOf uses for this player and the opponent; the serve changes
	 * every two points, e.g. 2-1 gives sum 3 and 3 % 4 = 3, so -1, and once both reach 10 it
	 * changes every point, e.g. 10-11 gives odd 21, so -1; an odd matchCount+serveCount flips the
	 * sign.
	 */
	public final long getServer() {
		long server = 1;
		long pointSum;
		pointSum = myScore+opponentScore;
		if(myScore >= 10 && opponentScore >= 10){
			server = (pointSum & 1) > 0 ? -1 : 1;
		}else{
			server = pointSum % 4 < 2 ? 1 : -1;
		}
		return (matchCount+serveCount) % 2 > 0 ? -server : server;
	}
	
	public final long scoreOf(BallTrack player){
		return player.side > 0 ? myScore : opponentScore;
	}
	
	public final long scoreOf(long player){
		return player > 0 ? myScore : opponentScore;
	}
	
	public final void setScores(long a, long b){
		myScore = a;
		opponentScore = b;
	}
	
	public final void addPoint() {
		// SoloPlay calls this before stepping the real engine, so the state read here is the one
		// the ball dies from; states 0, 3, 4 and 6 credit the opponent and every other state
		// credits this player.
		if (Physics.engine.state == 0 ||
				Physics.engine.state == 3 ||
				Physics.engine.state == 4 ||
				Physics.engine.state == 6
				) {
			opponentScore++;
		} else {
			myScore++;
		}
		TouchLogger.logScore();
		CSActivity.handler.post(new ScoreUpdater(this));

		Feedback.announceScore((int)myScore, (int)opponentScore);
	}
	
	// 試合が終了したか判定する
	public final boolean isGameOver() {
		// Needs more than 10 points and a lead of two: 11-9 and 12-10 end the game, 11-10 does
		// not.
		if ( ((myScore > 10) || (opponentScore > 10)) && (Math.abs(myScore-opponentScore) > 1) )
			return true;
		return false;
	}
	
	public final void finishMatch() {
		int mode = (int)(player.getStyle() - 1);
		
		MemoryState.lastScoreFirst = (int)scoreOf(player);
		MemoryState.lastScoreSecond = (int)scoreOf(opponent);
		
		MemoryState.lastRating = MemoryState.levels[mode];
		
		if (scoreOf(player) > scoreOf(opponent)) {
			MemoryState.wins[mode]++;
			// A win over a higher-rated opponent gains 4% of the gap plus 16, e.g. 1000 beating
			// 1500 gains 36; any other win gains 1.
			if ((MemoryState.opponentRating - MemoryState.levels[mode] ) * 0.04 > 0) {
				MemoryState.levels[mode] +=(MemoryState.opponentRating - MemoryState.levels[mode] ) * 0.04 + 16;
			} else {
				MemoryState.levels[mode]++;
			}
		} else {
			MemoryState.losses[mode]++;
			// A loss subtracts 4% of the gap plus 16, e.g. 1500 losing to 1000 drops by 36.
			MemoryState.levels[mode] -=(MemoryState.levels[mode] - MemoryState.opponentRating ) * 0.04 + 16;
		}
		Date now = new Date();
		
		// Hit points are settled up to now with a change of 0 under the old maximum before the
		// timestamp and the rating-based maximum are replaced.
		MemoryState.hitPoints[mode] = RatingCalculator.calculateHitPoints(MemoryState.lastHPUpdate[mode], now, MemoryState.hitPoints[mode], MemoryState.hitPointsMax[mode], 0);
		
		MemoryState.lastHPUpdate[mode] = now; 
		MemoryState.hitPointsMax[mode] = MemoryState.levels[mode] /100*1000+ 10000;

		MemoryState.saveStats();
		
		int playerPoints=0,opponentPoints=0;
		int playerType = mode + 1;
		
		playerPoints = (int) scoreOf(player);
		opponentPoints = (int) scoreOf(opponent);
		
		int result=0;

		if (scoreOf(player) > scoreOf(opponent)) result = 1;

		int opponentId = 0;
		// Linear search for the row whose column 0 equals the stored opponent rating; that index
		// is sent as opponentID.
		for (opponentId = 0; opponentId < Opponent.opponent.levelParam.length; opponentId++) {
			if (Opponent.opponent.levelParam[opponentId][0] == MemoryState.opponentRating) {
				break;
			}
		}
		// 見つからなければ先頭の対戦相手とする
		if (opponentId >= Opponent.opponent.levelParam.length) {
			opponentId = 0;
		}
		
	    HttpClient client = new DefaultHttpClient();
	    
	    String url = (AppSetup.server != null ? AppSetup.server : "http://results.example") + "/tomcat/testservlet/registerMatchResultServlet";	//レート管理の対象となるURL
	    		
		HttpPost request = new HttpPost(url);

		List<NameValuePair> data = new ArrayList<NameValuePair>(2);
		data.add(new BasicNameValuePair("UUID", MemoryState.uuid));
		data.add(new BasicNameValuePair("playerType", Integer.toString(playerType)));
		data.add(new BasicNameValuePair("opponentID", Integer.toString(opponentId)));
		data.add(new BasicNameValuePair("result", Integer.toString(result)));
		data.add(new BasicNameValuePair("myScore", Integer.toString(playerPoints)));
		data.add(new BasicNameValuePair("opponentScore", Integer.toString(opponentPoints)));
		
		// Blocks the calling thread. Any exception is dropped, and the match still finishes.
		try{
			request.setEntity(new UrlEncodedFormEntity(data));
			client.execute(request);
		}catch(Exception e){
		}
		
		new Thread(new RatingSubmitter(this)).start(); 
		
		resultSubmitted = true;

		view.showResult();		
	}
	
	
	/**
	 * Zeroes both scores and clears resultSubmitted; resetPending makes the next SoloPlay.update
	 * set nextScreen to 4 and clear the flag.
	 */
	public final boolean resetMatch() {
		opponentScore = 0;
		myScore = 0;
		resultSubmitted = false;
		resetPending = true;
		return true;

	}
}
