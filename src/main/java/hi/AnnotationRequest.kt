package hi

import reading.Annotation

/** An annotation sent to the server with the record and user it belongs to. */
class AnnotationRequest(var recordId: String, var userId: String, var annotation: Annotation)
