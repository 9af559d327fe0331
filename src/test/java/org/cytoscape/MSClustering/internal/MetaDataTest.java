/*
 * Checks how MetaData reads a distance matrix from text: an optional first line with a multiple
 * and then a stop group, followed by a row of IDs and the distance rows. Every case reads the same
 * three IDs and the same matrix, so only the header changes between cases.
 */
package org.cytoscape.MSClustering.internal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.StringReader;

import org.junit.Test;

public class MetaDataTest {
	private static final double[][] MATRIX = {{0, 1.5, 2}, {1.5, 0, 3}, {2, 3, 0}};

	private static MetaData read(String text) throws IOException {
		return new MetaData(new BufferedReader(new StringReader(text)));
	}

	private static void assertRead(MetaData data, double multiple, int stopG) throws IOException {
		assertEquals(multiple, data.getMultiple(), 0);
		assertEquals(Integer.valueOf(stopG), data.getStopG());
		assertArrayEquals(new String[] {"x", "y", "z"}, data.getIDs());
		assertArrayEquals(MATRIX, data.getMatrix());
	}

	@Test
	public void headerGivesMultipleAndStopGroup() throws IOException {
		// With no header line, the multiple is 0 and the stop group is 1. A lone number sets only
		// the multiple.
		assertRead(read("x,y,z\n0,1.5,2\n1.5,0,3\n2,3,0\n"), 0, 1);
		assertRead(read("2.5\nx,y,z\n0,1.5,2\n1.5,0,3\n2,3,0\n"), 2.5, 1);
		assertRead(read("2.5,4\nx,y,z\n0,1.5,2\n1.5,0,3\n2,3,0\n"), 2.5, 4);
	}

	@Test
	public void stopGroupUnderOneAndByteOrderMark() throws IOException {
		// A stop group of 0 or -3 reads as 1. A leading byte-order mark is skipped, whether it
		// comes before a header or before the ID row.
		assertRead(read("\uFEFF1,0\nx,y,z\n0,1.5,2\n1.5,0,3\n2,3,0\n"), 1, 1);
		assertRead(read("1,-3\nx,y,z\n0,1.5,2\n1.5,0,3\n2,3,0\n"), 1, 1);
		assertRead(read("\uFEFFx,y,z\n0,1.5,2\n1.5,0,3\n2,3,0\n"), 0, 1);
	}

	@Test
	public void whitespaceSeparatesLikeCommas() throws IOException {
		// Tabs and runs of spaces split fields in the header, the ID row and the matrix alike.
		assertRead(read("2 3\nx\ty  z\n0 1.5\t2\n1.5  0 3\n2 3 0\n"), 2, 3);
	}
}
