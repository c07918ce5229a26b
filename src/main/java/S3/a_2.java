/*
 * Lists six feature kinds as plain constants that carry no fields or behavior.
 */
package S3;

public enum a_2 {
    FACE_DETECTION,
    SMART_REPLY,
    TRANSLATE,
    ENTITY_EXTRACTION,
    TOXICITY_DETECTION,
    IMAGE_CAPTIONING;

    a_2() {
    }
}
