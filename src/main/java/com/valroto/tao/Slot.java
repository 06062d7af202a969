package com.valroto.tao;

final class Slot {
    int x = 0;
    int y = 0;
    int width = 0;
    int height = 0; 
    int kind = 0;

    Slot(ParticleSystem particleSystem, int alpha, int width, int x, int y, int kind) {
        this.x = width;
        this.y = 0;
        this.width = alpha;
        this.height = y;
        this.kind = kind;
    }
}
