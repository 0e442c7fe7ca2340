package app.bravanor.bank;

/**
 * Source of patch data, returned as a BravanorConsumable.
 */
public interface PatchProvider
{
    BravanorConsumable getPatchData();
}
