package com.galbero.vna;

import android.view.Surface;

interface ISurfaceAidlInterface {
    int addSurface(in Surface surface, int type, int srcA, int srcB, int srcC, int service);
    void removeSurface(int id);
    void modifySurface(int id, in Surface surface);
}
