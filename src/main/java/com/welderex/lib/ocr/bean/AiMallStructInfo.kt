package com.welderex.lib.ocr.bean

/** The AI reading screens' mall offer, held in their state while one is shown (none is offered here). */
class AiMallStructInfo
