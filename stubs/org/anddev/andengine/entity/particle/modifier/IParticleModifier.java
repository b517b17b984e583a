// Stand-in for the game engine: changes a particle over its life (kept only; particles are visual).
package org.anddev.andengine.entity.particle.modifier;

public interface IParticleModifier {
}
