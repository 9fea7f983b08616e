package net.sf.evlaro.android.strategy.table;

/**
 * アクション1つ分のパラメータ. Mỗi giá trị là một tham số.
 */
final class ParamEntry {

	long id;

	long minDelay;

	long maxDelay;

	long startDelay;

	long endDelay;

	long limit;

	double scale;

	/**
	 * 常に 0 で初期化される.
	 */
	double offset;

	double weight;

	/**
	 * @param id     ID hành động
	 * @param min    thời gian min
	 * @param max    thời gian max
	 * @param start  thời gian bắt đầu
	 * @param end    thời gian kết thúc
	 * @param lim    giá trị giới hạn thời gian
	 * @param sc     giá trị scale
	 * @param weight trọng số
	 */
	ParamEntry(final long id, final long min, final long max, final long start, final long end, final long lim, final double sc,
	           final double weight) {
		// Arguments are stored in the order id, min, max, start, end, lim, sc, weight. They are
		// all longs, so swapping two still compiles. offset takes no argument.
		super();
		this.id = id;
		this.minDelay = min;
		this.maxDelay = max;
		this.startDelay = start;
		this.endDelay = end;
		this.limit = lim;
		this.scale = sc;
		this.offset = 0.0;
		this.weight = weight;
	}

}
