/*
 * Callback for a note click with position, commntID and a Context.
 */
package com.belrino.trackmybiz.myinterface;

import android.content.Context;

public interface NoteClick {
    void onClickOverNote(int position , String commntID, Context ctx );
}
