/*
 * Mutable column and row pair, both zero until set.
 */
package com.braririx.yabs;

class GridCell
{
    int col;
    int row;

    GridCell()
    {

    }


}
