// Stand-in of the engine's particle renderer; the stand-in effects draw themselves as one entry.
package dormerix.particles;

public class CGParticlePlanarObject
{
}
