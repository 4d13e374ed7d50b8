// Stand-in for the barteksc android-pdf-viewer PDFView, which no registry serves: a plain view
// that accepts the calls and draws nothing.
package com.github.barteksc.pdfviewer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import java.io.File;

public class PDFView extends View {

    public PDFView(Context context, AttributeSet set) {
        super(context, set);
    }

    public Configurator fromFile(File file) {
        return new Configurator();
    }

    public class Configurator {

        public void load() {
        }
    }
}
