/*
 * Plain holder for an image index, an x and y position, and dx and dy values; the ParticleSystem
 * argument is not stored.
 */
package com.valroto.tao;

final class Slot {
    int x = 0;
    int y = 0;
    int image = 0;
    int dx = 0; 
    int dy = 0;

    Slot(ParticleSystem particleSystem, int image, int x, int y, int dx, int dy) {
        this.x = x;
        this.y = 0;
        this.image = image;
        this.dx = dx;
        this.dy = dy;
    }
}
