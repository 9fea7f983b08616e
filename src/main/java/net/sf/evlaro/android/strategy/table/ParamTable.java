package net.sf.evlaro.android.strategy.table;

import java.util.HashMap;

/**
 * パラメータ・テーブル. Quản lý các tham số theo ID hành động.
 */
public final class ParamTable {

	/**
	 * アクションIDごとのパラメータ.
	 */
	public HashMap<Long, ParamEntry> parameterTable;

	/**
	 * 固定値でテーブルを初期化する.
	 */
	public ParamTable() {
		// Keys are Long and the getters look up with a boxed long. An int key would box to Integer
		// and never match, hence 0L.
		parameterTable = new HashMap<Long, ParamEntry>();
		// Each key gets its own entry object, so changing one leaves the others alone. The first
		// argument is the entry's id field, not its key: 0x10002 has id 20 and minDelay 60.
		ParamEntry entry = new ParamEntry(-1, 10, 20, 20, 30, 50, 0.3, 0.0);
		parameterTable.put(0L, entry);
		entry = new ParamEntry(-1, 10, 20, 20, 30, 50, 0.3, 0.0);
		parameterTable.put(1L, entry);
		entry = new ParamEntry(-1, 10, 20, 20, 30, 50, 0.3, 0.0);
		parameterTable.put(2L, entry);
		entry = new ParamEntry(-1, 10, 20, 20, 30, 50, 0.3, 0.0);
		parameterTable.put(3L, entry);
		entry = new ParamEntry(-1, 10, 20, 20, 30, 50, 0.3, 0.0);
		parameterTable.put(4L, entry);
		entry = new ParamEntry(-1, 10, 20, 20, 30, 50, 0.3, 0.0);
		parameterTable.put(5L, entry);
		entry = new ParamEntry(1, 10, 20, 20, 30, 50, 0.3, 2.5);
		parameterTable.put(0x10000L, entry);
		entry = new ParamEntry(1, 10, 20, 20, 30, 50, 0.3, 2.5);
		parameterTable.put(0x10001L, entry);
		entry = new ParamEntry(20, 60, 80, 80, 95, 150, 0.0, 3.2);
		parameterTable.put(0x10002L, entry);
		entry = new ParamEntry(20, 80, 100, 100, 120, 200, 0.0, 4.0);
		parameterTable.put(0x10003L, entry);
	}

	/**
	 * @param actionId ID hành động.
	 * @return minDelay.
	 */
	public final long getMinDelay(final long actionId) {
		// Only keys 0–5 and 0x10000–0x10003 exist. For any other id, get returns null and every
		// getter throws NullPointerException.
		return parameterTable.get(actionId).minDelay;
	}

	/**
	 * @param actionId ID hành động.
	 * @return maxDelay.
	 */
	public final long getMaxDelay(final long actionId) {
		return parameterTable.get(actionId).maxDelay;
	}

	/**
	 * @param actionId ID hành động.
	 * @return startDelay.
	 */
	public final long getStartDelay(final long actionId) {
		return parameterTable.get(actionId).startDelay;
	}

	/**
	 * @param actionId ID hành động.
	 * @return limit.
	 */
	public final long getLimit(final long actionId) {
		return parameterTable.get(actionId).limit;
	}

	/**
	 * @param actionId ID hành động.
	 * @return endDelay.
	 */
	public final long getEndDelay(final long actionId) {
		return parameterTable.get(actionId).endDelay;
	}

	/**
	 * @param actionId ID hành động.
	 * @return scale.
	 */
	public final double getScale(final long actionId) {
		return parameterTable.get(actionId).scale;
	}

	/**
	 * @param actionId ID hành động.
	 * @return offset.
	 */
	public final double getOffset(final long actionId) {
		return parameterTable.get(actionId).offset;
	}

}
