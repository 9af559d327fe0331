/*
 * Groups the items of a distance matrix by linking each item to its nearest neighbour or
 * neighbours and taking the connected groups that result. The constructor builds the pair table
 * first and the group line from it. Pair distances and their median come from the same
 * nearest-neighbour scan. getNextMatrix shrinks the matrix to one row and column per group using
 * the smallest distance between members, in the square form the constructor accepts.
 */
package org.cytoscape.MSClustering.internal;

import java.util.Arrays;

public class DisMatrix {
    /**
     * Square and indexed by item; the size is read from row 0's length, and getMatrix returns this
     * array itself.
     */
    private double[][] disMatrix;
    /**
     * A nearest-neighbour pair counts only if its distance is strictly below this value.
     */
    private double threshold = 0.0;
    /**
     * Row 0 holds an item x and row 1 its nearest neighbour y, one column per pair, in row order.
     */
    private int[][] conneTable = null;
    private double[] conneValue = null;
    /**
     * Group id of each item, numbered without gaps from 0.
     */
    private int[] groupLine = null;
    
    public DisMatrix(double[][] disMatrix, double threshold) {
        this.disMatrix = disMatrix;
        this.threshold = threshold;
        // conneTable must be stored before this call, since mscGroupLine reads the field rather
        // than the getter.
        conneTable = getConneTable();
        groupLine = getGroupLine();
    } 

    public DisMatrix(double[][] disMatrix) {
        // Without a threshold a row yields no pair only when its smallest off-diagonal value is
        // Double.MAX_VALUE itself, as in a one-item matrix.
        this(disMatrix, Double.MAX_VALUE);
    } 
    public int getSize() {
        return disMatrix[0].length;
    }

    /**
     * Ids start at 0 with no gaps, so max - min + 1 is the group count; ids 0, 0, 1, 2 give 3.
     */
    public int getClusterSize() {
        int max = Arrays.stream(groupLine).max().getAsInt();
        int min = Arrays.stream(groupLine).min().getAsInt();
        int clusterSize = max-min+1;
        return clusterSize;
    }

    public double[][] getNextMatrix() {
        return nextMatrix();
    }
    public double[][] getMatrix() {
        return disMatrix;
    }  

    public int[][] getConneTable() {
        if(this.conneTable == null){
            return connection_table();
        }
        else{
            return this.conneTable;
        }
    }

    /**
     * conneValue is never assigned, so each call repeats the scan.
     */
    public double[] getConneValue() {
        if(this.conneValue == null){
            return connection_value();
        }
        else{
            return this.conneValue;
        }
    }

    public double getMedianOfConneValue() {
        double[] array = getConneValue();
        return computeMedian(array);
    }


    public int[] getGroupLine() {
        if(this.groupLine == null){
            return mscGroupLine();
        }
        else{
            return this.groupLine;
        }
    }



    /**
     * Gives every item still at -1, which had no qualifying pair, its own id after the current
     * maximum; if all are -1 the maximum is -1 and they get 0, 1, 2 and so on.
     */
    private int[] modifyGroupLine(int[] groupLine) {
        int index = Arrays.stream(groupLine).max().getAsInt();
        int g;
        index++;
        for (int i = 0; i < groupLine.length; i++) {
            g = groupLine[i];
            if(g == -1){
                groupLine[i] = index;
                index++;
            }
        }
        return groupLine;
    }

    /**
     * The first pass counts pairs to size the table and the second fills it. The diagonal is set
     * to Double.MAX_VALUE so an item is not its own neighbour, and every column equal to the row
     * minimum forms a pair, so ties give several. Rows [0,2,5], [2,0,1], [5,1,0] give (0,1),
     * (1,2), (2,1).
     */
    private int[][] connection_table(){
        int nodeNum = disMatrix[0].length;
        int pairNum = 0; 
        double Min_v; 
        double[] node_vector = new double[nodeNum]; 
        for (int x = 0; x < nodeNum; x++) {
            System.arraycopy( disMatrix[x], 0, node_vector, 0, nodeNum );
            node_vector[x] = Double.MAX_VALUE; 
            Min_v = Arrays.stream(node_vector).min().getAsDouble(); 
            for (int y = 0; y < nodeNum; y++) {
                if (node_vector[y] == Min_v&&Min_v<threshold) {
                    pairNum++;
                }
            }
        }
        int[][] connection_table = new int[2][pairNum];
        int tableIndex = 0;
        for (int x = 0; x < nodeNum; x++) {
            System.arraycopy( disMatrix[x], 0, node_vector, 0, nodeNum );
            node_vector[x] = Double.MAX_VALUE;
            Min_v = Arrays.stream(node_vector).min().getAsDouble();
            for (int y = 0; y < nodeNum; y++) {
                if (node_vector[y] == Min_v&&Min_v<threshold) {
                    connection_table[0][tableIndex] = x;
                    connection_table[1][tableIndex] = y;
                    tableIndex++;
                }
            }
        }
        return connection_table;
    }

    /**
     * Runs the same scan as connection_table, so entry k is the distance of pair k there.
     */
    private double[] connection_value(){
        int nodeNum = disMatrix[0].length;
        int pairNum = 0; 
        double Min_v; 
        double[] node_vector = new double[nodeNum];
        for (int x = 0; x < nodeNum; x++) {
            System.arraycopy( disMatrix[x], 0, node_vector, 0, nodeNum );
            node_vector[x] = Double.MAX_VALUE;
            Min_v = Arrays.stream(node_vector).min().getAsDouble();
            for (int y = 0; y < nodeNum; y++) {
                if (node_vector[y] == Min_v&&Min_v<threshold) {
                    pairNum++;
                }
            }
        }
        double[] connection_value = new double[pairNum];
        int tableIndex = 0;
        for (int x = 0; x < nodeNum; x++) {
            System.arraycopy( disMatrix[x], 0, node_vector, 0, nodeNum );
            node_vector[x] = Double.MAX_VALUE;
            Min_v = Arrays.stream(node_vector).min().getAsDouble();
            for (int y = 0; y < nodeNum; y++) {
                if (node_vector[y] == Min_v&&Min_v<threshold) {
                    connection_value[tableIndex] = node_vector[y];
                    tableIndex++;
                }
            }
        }
        return connection_value;
    }

    /**
     * Sorts in place; an even count averages the two middle values, so 1, 2, 3, 4 gives 2.5. An
     * empty array, meaning no pairs, makes array[0] throw.
     */
    private double computeMedian(double[] array){
        Arrays.sort(array);
        double median = 0.0;
        double sumOfMiddleElement;
        int totalElements = array.length;
        if (totalElements % 2 == 0) {
            sumOfMiddleElement = array[totalElements / 2] + array[totalElements / 2 - 1];
            median = sumOfMiddleElement / 2;
        } else {
            median = array[totalElements / 2];
        }
        return median;
    }
    /**
     * Each pair opens a new group (current maximum plus one, so the first is 0), adds an
     * unassigned item to its partner's group, or merges two groups. The pairs (0,1), (1,2), (2,1)
     * leave all three items in group 0.
     */
    private int[] mscGroupLine() {
        int[][] conneTable = this.conneTable;
        int pairNum = conneTable[0].length;
        int nodeNum = disMatrix[0].length;
        int[] Group_line = new int[nodeNum];
        int cellIndex = 0;
        for (int x = 0; x < nodeNum; x++) {
            Group_line[x] = -1;
        }
        for (int x = 0; x < pairNum; x++) {
            if (Group_line[conneTable[0][x]] == -1 && Group_line[conneTable[1][x]] == -1) {
                cellIndex = Arrays.stream(Group_line).max().getAsInt();
                cellIndex++;
                Group_line[conneTable[0][x]] = cellIndex;
                Group_line[conneTable[1][x]] = cellIndex;
            } else if (Group_line[conneTable[0][x]] == -1) {
                Group_line[conneTable[0][x]] = Group_line[conneTable[1][x]];
            } else if (Group_line[conneTable[1][x]] == -1) {
                Group_line[conneTable[1][x]] = Group_line[conneTable[0][x]];
            } else if (Group_line[conneTable[0][x]] != Group_line[conneTable[1][x]]) {
                int indexBig;
                int indexSmall;
                int[] vector = { Group_line[conneTable[0][x]], Group_line[conneTable[1][x]] };
                indexBig = Arrays.stream(vector).max().getAsInt();
                indexSmall = Arrays.stream(vector).min().getAsInt();
                for (int y = 0; y < nodeNum; y++) {
                    if (Group_line[y] == indexBig) {
                        Group_line[y] = indexSmall;
                    } else if (Group_line[y] > indexBig) {
                        Group_line[y]--;
                    }
                }
            }
        }
        return modifyGroupLine(Group_line);
    }

    private double[][] nextMatrix() {
        int groupNum = getClusterSize();
        double[][] matrix = new double[groupNum][groupNum];
        for (int gX = 0; gX < groupNum; gX++) {
            for (int gY = 0; gY < groupNum; gY++) {
                matrix[gX][gY] = distanceBetweenGroup(gX,gY);
            }
        }
        return matrix;
    }

    /**
     * Smallest disMatrix[i][j] with i in group gX and j in group gY, rows from gX and columns from
     * gY; the diagonal stays Double.MAX_VALUE, as in the scan.
     */
    private double distanceBetweenGroup(int gX, int gY){
        double distance = Double.MAX_VALUE;
        if(gX != gY){
            int nodeNum = groupLine.length;
            int NiSize = 0;
            int NjSize = 0;
            int interNode_i = 0;
            int interNode_j = 0;
            for(int g:groupLine){
                if(g == gX){
                    NiSize++;
                }
                if(g == gY){
                    NjSize++;
                }
            }
            int[] Ni_vector = new int[NiSize];
            int[] Nj_vector = new int[NjSize];
            for(int i = 0; i < nodeNum; i++){
                if(groupLine[i] == gX){
                    Ni_vector[interNode_i] = i;
                    interNode_i++;
                }
                if(groupLine[i] ==gY){
                    Nj_vector[interNode_j] = i;
                    interNode_j++;
                }
            }
            for (int x = 0; x < NiSize; x++) {
                for (int y = 0; y < NjSize; y++) {
                    if(disMatrix[Ni_vector[x]][Nj_vector[y]] < distance){
                        distance =disMatrix[Ni_vector[x]][Nj_vector[y]];
                    }
                }
            }
        }
        return distance;
    }

    
}
