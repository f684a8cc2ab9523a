/*
 * Supplies new Particle objects to the FloatingParticles pool through create().
 */
package com.braririx.yabs;

class ParticleFactory implements Factory {
	
	final FloatingParticles particles;
	
	ParticleFactory(FloatingParticles particles) {
		this.particles = particles;
		}
	
	public Particle createParticle() {
		return new Particle();
		}
	
	@Override
	public Object create() {
		return createParticle();
		}
	
	}
