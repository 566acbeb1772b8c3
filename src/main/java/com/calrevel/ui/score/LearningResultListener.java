package com.calrevel.ui.score;

/**
 * Learning-mode callbacks: the segments have been found, and a played segment's result (accuracy,
 * reactivity, total and the tempo ratio it was played at).
 */
public interface LearningResultListener {

	void onSegmentsFound();
	void onSegmentResult(double accuracy, double reactivity, double total, double tempoRatio);
}
