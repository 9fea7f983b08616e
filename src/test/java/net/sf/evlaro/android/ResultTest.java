/*
 * Checks what finishing a match does with the local game server the base class runs. A won match
 * updates wins, rating and the HP maximum, sends one result, shows the result screen and fetches
 * an opponent table. OK leads back to the title, and the record is read back on the next start. A
 * lost match finished with the server down must still update the record and show its result, with
 * a bounded number of tries. The table must be replaced once the server is back on the same port.
 */
package net.sf.evlaro.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import net.sf.evlaro.android.game.GameContext;
import net.sf.evlaro.android.game.MatchMode;
import net.sf.evlaro.android.util.MemoryState;
import net.sf.evlaro.android.util.Opponent;

import org.junit.Test;

public class ResultTest extends GameTestBase {

	private String text(final int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void aWonMatchIsSavedSentShownAndOkLeadsToTheTitle() throws Exception {
		start();
		MatchMode match = playMatch();
		MemoryState.levels[0] = 1000;
		MemoryState.opponentRating = 1500;
		match.setScores(11, 0);
		match.finishMatch();

		assertEquals(1, MemoryState.wins[0]);
		// Gap 1500 - 1000 = 500; 4% of 500 is 20, plus 16 gives 36, so 1000 becomes 1036.
		assertEquals("a win above gains 4% of the gap plus 16", 1036, MemoryState.levels[0]);
		assertEquals(20000, MemoryState.hitPointsMax[0]);
		final List<Map<String, String>> sent = server.results(MemoryState.uuid);
		assertEquals(1, sent.size());
		assertEquals("1", sent.get(0).get("playerType"));
		// Index 14 is also where the fetched table's flags are read below.
		assertEquals("14", sent.get(0).get("opponentID"));
		assertEquals("1", sent.get(0).get("result"));
		assertEquals("11", sent.get(0).get("myScore"));
		assertEquals("0", sent.get(0).get("opponentScore"));

		assertTrue(frames(() -> visible(R.id.resultOK), 10));
		// Wins before and after, each padded to four characters, with a tab and an arrow between
		// them.
		assertEquals("   0\t\u21d2   1", text(R.id.winsResult));
		assertEquals("1000\t\u21d21036", text(R.id.ratingResult));
		assertEquals(String.format("%05d / 20000", MemoryState.hitPoints[0]), text(R.id.HPResult));
		// The table is fetched off the main thread, so this polls every 10 ms for up to 5 s until
		// the flag at index 14 is set.
		for (int i = 0; i < 500 && Opponent.opponent.levelParam[14][5] == 0; i++) {
			Thread.sleep(10);
		}
		// Both flags set to 1 give a sum of exactly 2.
		assertEquals("beaten and skunked in the fetched table", 2, Opponent.opponent.levelParam[14][4] + Opponent.opponent.levelParam[14][5], 0);

		activity.findViewById(R.id.resultOK).performClick();
		assertTrue(frames(() -> visible(R.id.startgame), 10));
		playMatch();

		// The next start reads the record back.
		MemoryState.wins[0] = 0;
		start();
		assertEquals(1, MemoryState.wins[0]);
	}

	@Test
	public void aLostMatchFinishesWithTheServerDown() throws Exception {
		start();
		final MatchMode match = playMatch();
		server.stop();
		// Down: every connection is reset unanswered.
		final ServerSocket down = new ServerSocket(server.port(), 50, InetAddress.getLoopbackAddress());
		final AtomicInteger tries = new AtomicInteger();
		final Thread answering = new Thread(() -> {
			try {
				while (true) {
					final Socket connection = down.accept();
					tries.incrementAndGet();
					// Reset, not closed, so the port is free again at once.
					connection.setSoLinger(true, 0);
					connection.close();
				}
			} catch (final IOException closed) {
			}
		});
		answering.start();
		final Opponent table = Opponent.opponent;
		MemoryState.levels[0] = 1000;
		MemoryState.opponentRating = 500;
		match.setScores(5, 11);
		match.finishMatch();
		assertEquals(1, MemoryState.losses[0]);
		// Gap 1000 - 500 = 500; 20 + 16 = 36, so 1000 falls to 964.
		assertEquals("a loss below costs 4% of the gap plus 16", 964, MemoryState.levels[0]);
		assertTrue(frames(() -> visible(R.id.resultOK), 10));
		assertEquals("   0\t\u21d2   1", text(R.id.losesResult));
		// RatingSubmitter's fetch, through the 6 s of the result, retries a second apart until
		// the server is back.
		assertTrue("tries: " + tries.get(), tries.get() < 50);
		down.close();
		// Closing the socket makes accept() throw, which ends the loop and lets join() return.
		answering.join();
		// Restarts the server on the same port, so the client's next retry reaches it.
		server = gameserver.GameServerStandIn.start(server.port());
		// Polls every 10 ms for up to 3 s until a new Opponent object has replaced the one saved
		// before.
		for (int i = 0; i < 300 && Opponent.opponent == table; i++) {
			Thread.sleep(10);
		}
		assertNotSame(table, Opponent.opponent);
	}
}
