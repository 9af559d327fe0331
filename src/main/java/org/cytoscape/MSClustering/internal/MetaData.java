/*
 * Reads a whitespace- or comma-separated matrix file in two stages: the constructor consumes the
 * header, an optional line with the multiple and stop group followed by the ID line, while
 * getMatrix reads every remaining line into a square matrix sized by the ID count. Both stages
 * share the one reader, so getMatrix must come after construction and be called only once; a
 * second call finds the reader exhausted and returns a matrix with no values read.
 */
package org.cytoscape.MSClustering.internal;

import java.io.BufferedReader;
import java.io.IOException;

/**
 * Read the meta data from .csv file in default format(an optional line with
 * multiple and stop group, then a line of IDs, and following lines are data
 * matrix.)
 *
 */
public class MetaData
{

    /**
     * Byte order mark that removeUTF8BOM strips from the first line so its first token parses as a
     * number or ID.
     */
    private static String UTF8_BOM = "\uFEFF";
    //Deliminate information
    private BufferedReader br;
    private Double multiple;
    private String[] IDs;
    private int idNumber;
    private Integer stopG;

    /**
     * Constructor
     *
     * @param br BufferedReader instance which include meta data
     * @throws IOException
     */
    public MetaData(BufferedReader br) throws IOException
    {
        this.br = br;
        // Sets IDs as a side effect, which the next line needs.
        multiple = createMultipleNumber();

        idNumber = IDs.length;
    }

    /**
     * Create ID name array from a split line
     *
     * @param idstring a temporary String array
     * @return an ID name array
     */
    private String[] createIDArray(String[] idstring)
    {
        return idstring;
    }

    /**
     * Read the first line to create MSC multiple number
     *
     * @return a Double represent multiple
     * @throws IOException
     */
    private Double createMultipleNumber() throws IOException
    {

        Double multiple = 0.0;
        Integer stopGroup = 1;
        String line = br.readLine();
        line = this.removeUTF8BOM(line);
        String[] temArray = line.trim().split("\\s*,\\s*|\\s+");

        // One or two tokens mean a header line: "1.5,3" gives multiple 1.5 and stop group 3, and
        // "0.8" leaves the stop group at 1; any other count means the line already holds the IDs
        // and multiple stays 0.0.
        if (temArray.length == 1 | temArray.length == 2) {

            multiple = Double.parseDouble(temArray[0]);

            if (temArray.length == 2) {
                stopGroup = Integer.parseInt(temArray[1]);

                if (stopGroup < 1) {
                    stopGroup = 1;
                }
            }
            String line2 = br.readLine();
            String[] temArray2 = line2.trim().split("\\s*,\\s*|\\s+");
            IDs = createIDArray(temArray2);

        } else {
            IDs = createIDArray(temArray);
        }
        setStopG(stopGroup);
        return multiple;
    }

    private String removeUTF8BOM(String s)
    {
        if (s.startsWith(UTF8_BOM)) {
            s = s.substring(1);
        }
        return s;
    }

    /**
     * Read the meta data to create matrix
     *
     * @return meta data matrix
     * @throws IOException
     */
    private double[][] createMatrix() throws IOException
    {
        double[][] matrix = new double[idNumber][idNumber];
        String line;
        int lineIndex = 0;

        while ((line = br.readLine()) != null) {
            if (line.isBlank()) continue;
            // Row lineIndex fills left to right, so the file's rows and columns follow the order
            // of the IDs.
            String[] tempArray = line.trim().split("\\s*,\\s*|\\s+");
            for (int i = 0; i < tempArray.length; i++) {
                matrix[lineIndex][i] = Double.parseDouble(tempArray[i]);
            }
            lineIndex++;
        }
        return matrix;
    }

    private void setStopG(Integer G)
    {
        stopG = G;
    }

    public Integer getStopG()
    {
        return stopG;
    }

    public String[] getIDs()
    {
        return IDs;
    }

    public double[][] getMatrix() throws IOException
    {
        return createMatrix();
    }

    public Double getMultiple() throws IOException
    {
        return multiple;
    }

}
