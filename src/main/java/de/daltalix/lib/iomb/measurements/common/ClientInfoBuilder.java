/*
 * Collects per-request client details into an insertion-ordered map. These are the install id, the
 * app package, OS version, device, connection type, an optional carrier and the session proof
 * token. MultiIdentifierBuilder nests this map under "client" in its JSON. Every build() call
 * reads all sources again, so the values reflect the moment of the call.
 */
package de.daltalix.lib.iomb.measurements.common;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;

import de.daltalix.lib.iomb.measurements.Measurement;
import de.daltalix.lib.iomb.measurements.common.network.CarrierInfo;
import de.daltalix.lib.iomb.measurements.common.network.NetworkMonitor;

/**
 * Describes the client (app, device, network) for each request.
 */
public class ClientInfoBuilder {

    private final Measurement.Setup setup;
    private final Context context;
    private final SecureSettingsRepo secureSettingsRepo;
    private final NetworkMonitor networkMonitor;
    private final CarrierInfo carrierInfo;
    private final PlatformInfos platformInfos;
    private final ProofToken proofToken;

    public ClientInfoBuilder(Measurement.Setup setup, Context context, SecureSettingsRepo secureSettingsRepo,
                             NetworkMonitor networkMonitor, CarrierInfo carrierInfo, PlatformInfos platformInfos,
                             ProofToken proofToken) {
        this.setup = setup;
        this.context = context;
        this.secureSettingsRepo = secureSettingsRepo;
        this.networkMonitor = networkMonitor;
        this.carrierInfo = carrierInfo;
        this.platformInfos = platformInfos;
        this.proofToken = proofToken;
    }

    public Map<String, Object> build() {
        // A LinkedHashMap keeps keys in insertion order, so the serialized JSON lists the fields
        // in the order they are put here.
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("installId", secureSettingsRepo.getInstallId());
        info.put("package", context.getPackageName());
        info.put("osVersion", platformInfos.getOsVersion());
        info.put("device", platformInfos.getDeviceModel());
        info.put("network", networkMonitor.getConnectionType());
        // The carrier key is left out entirely when no carrier name is available, instead of being
        // written with a null value.
        if (carrierInfo.getCarrierName() != null) {
            info.put("carrier", carrierInfo.getCarrierName());
        }
        // getToken() creates and stores a random token if none is saved, so building the map can
        // also write to shared preferences.
        info.put("proofToken", proofToken.getToken());
        return info;
    }
}
