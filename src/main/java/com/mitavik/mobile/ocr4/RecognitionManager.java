package com.mitavik.mobile.ocr4;

import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.Rect;

import com.mitavik.mobile.ocr4.layout.MocrBarcode;
import com.mitavik.mobile.ocr4.layout.MocrBusinessCard;
import com.mitavik.mobile.ocr4.layout.MocrImageRegion;
import com.mitavik.mobile.ocr4.layout.MocrLayout;
import com.mitavik.mobile.ocr4.layout.MocrPrebuiltLayoutInfo;
import com.mitavik.mobile.ocr4.layout.MocrTextAreasOnPhoto;

import java.io.IOException;

public interface RecognitionManager extends RecognitionContextHolder {
    /**
     * Расширенные опции
     */
    class FindTextExtendedOptionsFlags {
        /**
         * Each flag is a separate bit, so flags combine with bitwise OR, e.g. EXPECT_ALL_CAPITALS
         * | RECOGNITION_FAST_MODE = 68. A new flag needs the next free power of two, which is 128.
         */
        public static final int TRUST_MODEL_OF_SMALL_DISTORTIONS = 1;
        public static final int USE_MULTIPLE_RECOGNITION         = 2;
        public static final int EXPECT_ALL_CAPITALS              = 4;

        public static final int EXPECT_DARK_TEXT_ON_LIGHT_BACKGROUND = 8;

        public static final int DISABLE_HIGH_RESOLUTION_IMAGES_DOWNSAMPLING = 16;

        public static final int ENABLE_IMAGE_PREPROCESSING       = 32;

        public static final int RECOGNITION_FAST_MODE            = 64;
    };

    /**
     * Callback для получения результатов распознавания.
     */
    interface RecognitionCallback {
        /**
         * Сообщает о ходе выполнения задачи
         * @param progress Прогресс выполнения задачи
         * @param warning Предупреждение
         * @return Возвращает, следует ли прервать задачу
         */
        boolean onRecognitionProgress(int progress, RecognitionWarning warning);

        /**
         * Вызывается, когда готова предварительная информация о словах
         * @param info Информация о предварительном результате
         */
        void onPrebuiltWordsInfoReady(MocrPrebuiltLayoutInfo info);

        /**
         * Вызывается при определении ориентации фотографии
         * @param rotationType Информация об ориентации изображения
         */
        void onRotationTypeDetected(RotationType rotationType);
    }

    /**
     * Предупреждения
     */
    enum RecognitionWarning {
        /**
         * Нет предупреждения.
         */
        NoWarning,
        /**
         * Подозрение на медленное распознавание
         */
        SlowRecognition,
        /**
         * Низкое качество изображения.
         */
        ProbablyBadImage,
        /**
         * Подозрение на неправильные языки
         */
        ProbablyWrongLanguages,
        /**
         * Точно неправильные языки.
         */
        SureWrongLanguages,
        /**
         * Размер текста слишком маленький
         */
        SmallTextSize,
        /**
         * Размер текста слишком большой
         */
        LargeTextSize
    }

    /**
     * Типы вращения
     */
    enum RotationType {
        NO_ROTATION,
        CLOCKWISE,
        UPSIDE_DOWN,
        COUNTERCLOCKWISE
    }

    Point[] calculateFieldQuadrangle(Point[] points);

    @Override
    void close();

    int estimateFrameQuality(NV21Image image, int startTextWidth, int endTextWidth, Rect areaOfInterest)
            throws IllegalStateException, ImageLoadingFailedException;

    /**
     * The NV21Image overloads also declare ImageLoadingFailedException and the Bitmap ones do not.
     * LicenseException comes from the rtr Engine, not the ocr4 Engine.
     */
    MocrLayout extractBarcodes(Bitmap bitmap, RecognitionCallback callback)
            throws com.mitavik.mobile.rtr.Engine.LicenseException, IllegalStateException, IOException;

    MocrLayout extractBarcodes(NV21Image image, RecognitionCallback callback)
            throws com.mitavik.mobile.rtr.Engine.LicenseException, IllegalStateException, IOException, ImageLoadingFailedException;

    MocrTextAreasOnPhoto findTextOnPhoto(Bitmap image, RecognitionCallback callback)
            throws com.mitavik.mobile.rtr.Engine.LicenseException, IllegalStateException, IOException;

    MocrTextAreasOnPhoto findTextOnVideo(NV21Image image, boolean useExtendedQuadrangleDetection, RecognitionCallback callback)
            throws com.mitavik.mobile.rtr.Engine.LicenseException, IllegalStateException, IOException, ImageLoadingFailedException;

    Point performFastMotionEstimation(NV21Image firstImage, NV21Image secondImage)
            throws com.mitavik.mobile.rtr.Engine.LicenseException,
            IllegalStateException,
            ImageLoadingFailedException;

    Boolean performMotionCorrection(NV21Image firstImage, NV21Image firstOriginalImage,
                                           MocrTextAreasOnPhoto textAreas, boolean initialSearch)
            throws com.mitavik.mobile.rtr.Engine.LicenseException,
            IllegalStateException,
            ImageLoadingFailedException;
    void performMotionCorrectionSetCurrentFrameAsNewReference();
    void performMotionCorrectionFreeContext();
    Boolean performMotionCorrectionWithContext(NV21Image image, NV21Image originalImage, MocrTextAreasOnPhoto textAreas, boolean considerAsNewReferenceFrame, int maxFrames) throws com.mitavik.mobile.rtr.Engine.LicenseException, IllegalStateException, ImageLoadingFailedException;

    Rect hasTextOnVideo(NV21Image image, RecognitionCallback callback)
            throws com.mitavik.mobile.rtr.Engine.LicenseException, IllegalStateException, IOException, ImageLoadingFailedException;

    void detectColorsInTextAreas(MocrTextAreasOnPhoto textAreas);

    /**
     * Распознать визитную карточку
     * @param image Изображение для распознавания
     * @param callback Колбек для обработки промежуточных событий
     * @return Результат анализа.
     */
    MocrBusinessCard recognizeBusinessCard(Bitmap image, RecognitionCallback callback)
            throws com.mitavik.mobile.rtr.Engine.LicenseException, IllegalStateException, IOException;

    /**
     * Распознать визитную карточку со сжатого NV21-изображения
     * @param image{NV21Image} сжатое NV21-изображение
     * @param callback{RecognitionCallback} callback для получения результатов распознавания
     */
    MocrBusinessCard recognizeBusinessCard(NV21Image image, RecognitionCallback callback)
            throws com.mitavik.mobile.rtr.Engine.LicenseException, IllegalStateException, IOException, ImageLoadingFailedException;

    /**
     * Распознать штрихкод.
     */
    MocrBarcode recognizeBarcode(Bitmap bitmap, RecognitionCallback callback)
            throws com.mitavik.mobile.rtr.Engine.LicenseException, IllegalStateException, IOException;

    /**
     * Произвести распознавание текста на снимке
     */
    MocrLayout recognizeText(Bitmap bitmap, RecognitionCallback callback)
            throws com.mitavik.mobile.rtr.Engine.LicenseException, IllegalStateException, IOException;

    /*
     * Произвести распознавание текста на сжатом NV21-изображении.
     * @param image{NV21Image} сжатое NV21-изображение
     * @param callback{RecognitionCallback} callback для получения результатов распознавания
     */
    MocrLayout recognizeText(NV21Image image,RecognitionCallback callback)
            throws com.mitavik.mobile.rtr.Engine.LicenseException, IllegalStateException, IOException, ImageLoadingFailedException;

    /* Распознает регион на bitmap
     */
    MocrLayout recognizeTextRegion(Bitmap bitmap, MocrImageRegion textRegion, RecognitionCallback callback, int threadIndex)
            throws com.mitavik.mobile.rtr.Engine.LicenseException, IllegalStateException, IOException;

    /*
     * Произвести распознавание текста на сжатом NV21-изображении.
     * @param image{NV21Image} сжатое NV21-изображение
     * @param textArea{MocrImageRegion} регион распознавания
     * @param callback{RecognitionCallback} callback для получения результатов распознавания
     */
    MocrLayout recognizeText(NV21Image image, MocrImageRegion textArea, RecognitionCallback callback)
            throws com.mitavik.mobile.rtr.Engine.LicenseException, IllegalStateException, IOException, ImageLoadingFailedException;

    MocrLayout recognizeText(Bitmap bitmap, MocrImageRegion textArea, RecognitionCallback callback)
            throws com.mitavik.mobile.rtr.Engine.LicenseException, IllegalStateException, IOException;

    /*
     * Установить использование внешнего распознавателя
     * @param{String} externalRecognizerUID уникальный идентификатор загруженного внешнего распознавателя
     */
    void setExternalRecognizer(String externalRecognizerUID) throws IllegalStateException;
    void setRecognizerThreadsCount(int numberOfThreads);

    /**
     * Получить конфигурацию распознавания.
     */
    RecognitionConfiguration getRecognitionConfiguration();

    /**
     * Проверка, включен ли режим поиска мелкого текста.
     */

    boolean isSearchSmallTextModeEnabled();

    /**
     * Установить словарь
     * @param dictionaryFilename - имя файла словаря.
     */
    void setDictionary(String dictionaryFilename);

    /**
     * Перевод
     */
    String translate(String requestData, InternalTranslationResult translationResult) throws IOException;

    /**
     * Holder passed to translate(). Its mapping field is public and starts as null.
     */
    public class InternalTranslationResult {
        public int[] mapping;
    }

}
