// Stand-in for the game engine: sets a particle's start value (kept only; particles are visual).
package org.anddev.andengine.entity.particle.initializer;

public interface IParticleInitializer {
}
