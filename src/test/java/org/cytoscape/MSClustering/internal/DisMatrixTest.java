package org.cytoscape.MSClustering.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DisMatrixTest {
	/** The distances between points on a line. */
	private static double[][] line(double... xs) {
		double[][] matrix = new double[xs.length][xs.length];
		for (int i = 0; i < xs.length; i++)
			for (int j = 0; j < xs.length; j++)
				matrix[i][j] = Math.abs(xs[i] - xs[j]);
		return matrix;
	}

	/**
	 * The last point is as near to the second as to the third, so it links to both and merges
	 * their groups; the group formed after them, {4, 5}, moves down to id 1.
	 */
	@Test
	public void tiedLinksMergeGroups() {
		DisMatrix matrix = new DisMatrix(line(0, 1, 5, 5.5, 100, 101, 3));
		assertArrayEquals(new int[][] {{0, 1, 2, 3, 4, 5, 6, 6}, {1, 0, 3, 2, 5, 4, 1, 2}}, matrix.getConneTable());
		assertArrayEquals(new int[] {0, 0, 0, 0, 1, 1, 0}, matrix.getGroupLine());
		assertEquals(2, matrix.getClusterSize());
	}

	@Test
	public void nextMatrixLinksGroupsByTheirNearestMembers() {
		double[][] next = new DisMatrix(line(0, 1, 5, 5.5, 20)).getNextMatrix();
		assertArrayEquals(new double[][] {{Double.MAX_VALUE, 4}, {4, Double.MAX_VALUE}}, next);
	}

	/** The points at 5 and 9 are 4 or more from every other, not under the threshold: each is a group of its own. */
	@Test
	public void thresholdCutsLinks() {
		DisMatrix matrix = new DisMatrix(line(0, 1, 5, 9), 4);
		assertArrayEquals(new int[][] {{0, 1}, {1, 0}}, matrix.getConneTable());
		assertArrayEquals(new int[] {0, 0, 1, 2}, matrix.getGroupLine());
	}

	@Test
	public void medianOfNearestDistances() {
		assertEquals(2, new DisMatrix(line(0, 2, 5)).getMedianOfConneValue(), 0);
		assertEquals(2.5, new DisMatrix(line(0, 1, 5, 10)).getMedianOfConneValue(), 0);
	}
}
