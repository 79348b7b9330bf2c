/*
 * Holds a flat set of named int constants in the 200 to 502 range, each name repeating its value.
 * Interface fields are implicitly public, static and final, so they are compile-time constants
 * that the compiler inlines into every class that reads them. Changing a value therefore takes
 * effect in a caller only after that caller is recompiled as well. A class that implements this
 * interface can use the names without qualifying them.
 */
package app.logging;

/**
 * Numeric code constants.
 * 
 */
public interface StatusCodes
{
	/**
	 * Declarations are not kept in numeric order, so searching by eye for a value should not rely
	 * on position. Each name ends with the exact digits of its value, and changing a value without
	 * renaming the field would leave the name showing the wrong number.
	 */
	public static final int CODE_300 = 300;
	public static final int CODE_302 = 302;
	public static final int CODE_303 = 303;
	public static final int CODE_301 = 301;
	public static final int CODE_305 = 305;
	public static final int CODE_306 = 306;
	public static final int CODE_311 = 311;
	public static final int CODE_312 = 312;
	public static final int CODE_313 = 313;
	public static final int CODE_317 = 317;
	public static final int CODE_318 = 318;
	public static final int CODE_319 = 319;
	public static final int CODE_314 = 314;
	/**
	 * This 36x value sits among the 31x and 32x constants, away from the other 36x entries further
	 * down.
	 */
	public static final int CODE_369 = 369;
	public static final int CODE_321 = 321;
	public static final int CODE_322 = 322;
	public static final int CODE_323 = 323;
	public static final int CODE_324 = 324;
	public static final int CODE_331 = 331;
	public static final int CODE_332 = 332;
	public static final int CODE_341 = 341;
	public static final int CODE_342 = 342;
	public static final int CODE_351 = 351;
	public static final int CODE_352 = 352;
	/**
	 * 315 appears here, between 352 and 353, rather than next to 314.
	 */
	public static final int CODE_315 = 315;
	public static final int CODE_353 = 353;
	public static final int CODE_366 = 366;
	public static final int CODE_364 = 364;
	public static final int CODE_365 = 365;
	public static final int CODE_367 = 367;
	public static final int CODE_368 = 368;
	public static final int CODE_371 = 371;
	public static final int CODE_374 = 374;
	public static final int CODE_375 = 375;
	public static final int CODE_372 = 372;
	public static final int CODE_376 = 376;
	public static final int CODE_381 = 381;
	public static final int CODE_382 = 382;
	public static final int CODE_391 = 391;
	public static final int CODE_392 = 392;
	public static final int CODE_393 = 393;
	public static final int CODE_394 = 394;
	public static final int CODE_395 = 395;
	/**
	 * From here the block switches to values in the 200s, which start at 200 and run without a gap
	 * up to 206.
	 */
	public static final int CODE_200 = 200;
	public static final int CODE_201 = 201;
	public static final int CODE_202 = 202;
	public static final int CODE_203 = 203;
	public static final int CODE_204 = 204;
	public static final int CODE_205 = 205;
	public static final int CODE_206 = 206;
	public static final int CODE_208 = 208;
	/**
	 * 261 sits among the 21x values instead of beside the 25x group.
	 */
	public static final int CODE_261 = 261;
	public static final int CODE_211 = 211;
	public static final int CODE_212 = 212;
	public static final int CODE_213 = 213;
	public static final int CODE_214 = 214;
	public static final int CODE_215 = 215;
	public static final int CODE_216 = 216;
	public static final int CODE_218 = 218;
	public static final int CODE_219 = 219;
	public static final int CODE_241 = 241;
	public static final int CODE_242 = 242;
	public static final int CODE_243 = 243;
	public static final int CODE_244 = 244;
	public static final int CODE_221 = 221;
	public static final int CODE_251 = 251;
	public static final int CODE_252 = 252;
	public static final int CODE_253 = 253;
	public static final int CODE_254 = 254;
	public static final int CODE_255 = 255;
	public static final int CODE_256 = 256;
	public static final int CODE_257 = 257;
	public static final int CODE_258 = 258;
	public static final int CODE_259 = 259;
	/**
	 * 209 and 217 come after the 25x group instead of in sequence with 208 and 218.
	 */
	public static final int CODE_209 = 209;
	public static final int CODE_217 = 217;
	public static final int CODE_231 = 231;
	public static final int CODE_232 = 232;
	public static final int CODE_233 = 233;
	public static final int CODE_234 = 234;
	public static final int CODE_235 = 235;
	/**
	 * The block returns to values in the 300s; 316, 361 to 363, 373 and 384 fill gaps left in the
	 * earlier 300 group.
	 */
	public static final int CODE_316 = 316;
	public static final int CODE_361 = 361;
	public static final int CODE_362 = 362;
	public static final int CODE_363 = 363;
	public static final int CODE_373 = 373;
	public static final int CODE_384 = 384;
	/**
	 * Values in the 400s follow in ascending order up to 491, with gaps at 408, 410 and several
	 * other numbers.
	 */
	public static final int CODE_401 = 401;
	public static final int CODE_402 = 402;
	public static final int CODE_403 = 403;
	public static final int CODE_404 = 404;
	public static final int CODE_405 = 405;
	public static final int CODE_406 = 406;
	public static final int CODE_407 = 407;
	public static final int CODE_409 = 409;
	public static final int CODE_411 = 411;
	public static final int CODE_412 = 412;
	public static final int CODE_413 = 413;
	public static final int CODE_414 = 414;
	public static final int CODE_421 = 421;
	public static final int CODE_422 = 422;
	public static final int CODE_423 = 423;
	public static final int CODE_424 = 424;
	public static final int CODE_431 = 431;
	public static final int CODE_432 = 432;
	public static final int CODE_433 = 433;
	public static final int CODE_436 = 436;
	public static final int CODE_441 = 441;
	public static final int CODE_442 = 442;
	public static final int CODE_443 = 443;
	public static final int CODE_444 = 444;
	public static final int CODE_445 = 445;
	public static final int CODE_446 = 446;
	public static final int CODE_451 = 451;
	public static final int CODE_461 = 461;
	public static final int CODE_462 = 462;
	public static final int CODE_463 = 463;
	public static final int CODE_464 = 464;
	public static final int CODE_465 = 465;
	public static final int CODE_467 = 467;
	public static final int CODE_471 = 471;
	public static final int CODE_472 = 472;
	public static final int CODE_473 = 473;
	public static final int CODE_474 = 474;
	public static final int CODE_475 = 475;
	public static final int CODE_481 = 481;
	public static final int CODE_482 = 482;
	public static final int CODE_483 = 483;
	public static final int CODE_491 = 491;
	/**
	 * The last two values are in the 500s, and 502 is the highest constant defined.
	 */
	public static final int CODE_501 = 501;
	public static final int CODE_502 = 502;
}
