package learning;

import network.ServiceFactory;

import org.koin.java.KoinJavaComponent;

import recordservice.RecordService;

import velvitro.reader.data.services.RecordDetailService;

/** Finds where a learning experience (a record of its own) opens: its link. */
public class ExperienceLoader {

    public void load(String experienceId, ExperienceCallback callback) {
        RecordDetailService records =
                KoinJavaComponent.<ServiceFactory>get(ServiceFactory.class).service(null, RecordDetailService.class);
        RecordService.request(records.getLink(experienceId, null))
                .subscribe(link -> callback.onLoaded(link.getContent()), error -> callback.onError());
    }
}
