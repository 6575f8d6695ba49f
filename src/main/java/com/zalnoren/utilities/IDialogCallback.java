/*
 * One callback that takes a button id and a data string.
 */
package com.zalnoren.utilities;

public interface IDialogCallback {
    void buttonPress(int id, String data);
}
