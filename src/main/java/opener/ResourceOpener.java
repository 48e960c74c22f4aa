package opener;

import android.content.Context;
import android.net.ConnectivityManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import network.Network;
import network.ServiceFactory;

import org.koin.java.KoinJavaComponent;

import recordservice.RecordService;

import resources.OpenedResource;
import resources.ResourceError;

import velvitro.reader.data.services.RecordDetailService;
import velvitro.reader.domain.bookshelf.OpenRecordError;

/** Opens a record's resource (a periodical issue's is "recordId_yyyyMMdd") by asking the server for its link. */
public class ResourceOpener {

    /**
     * With warnMobileData, a resource about to stream over a metered network comes back with the
     * mobile-data warning instead of being opened.
     */
    public void open(String recordId, Boolean warnMobileData, Function1<OpenedResource, Unit> onOpened,
            Function1<OpenRecordError, Unit> onError) {
        if (!Network.isConnected()) {
            onError.invoke(new OpenRecordError(new ResourceError.NoConnection()));
            return;
        }
        Context context = KoinJavaComponent.get(Context.class);
        boolean metered = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).isActiveNetworkMetered();
        RecordDetailService records =
                KoinJavaComponent.<ServiceFactory>get(ServiceFactory.class).service(null, RecordDetailService.class);
        RecordService.request(records.getLink(recordId, null)).subscribe(
                link -> onOpened.invoke(new OpenedResource(link.getContent(), link.getAffiliatedLibrary(),
                        Boolean.TRUE.equals(warnMobileData) && metered)),
                error -> onError.invoke(new OpenRecordError(new ResourceError.Failed())));
    }
}
