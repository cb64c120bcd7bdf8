package com.cyrolix.bikeapp.pojos;

/**
 * Three tip categories, ordered from beginner to expert.
 */
public enum TipCategory {
	BEGINNER, ADVANCED, EXPERT
}
