/*
 * Patch groups; PatchType sets one for each kind, and seaweed, grapes and both compost bins share
 * SPECIAL.
 */
package app.bravanor.bank;

/**
 * The group a patch kind belongs to.
 */
public enum PatchInfo
{
	HERB,
	ALLOTMENT,
	FLOWER,
	BUSH,
	TREE,
	SPECIAL
}
