package app.bravanor.bank;

import javax.inject.Singleton;

/**
 * Shared farm data handed to the overlays; it holds nothing yet.
 */
@Singleton
public class FarmData
{
}
