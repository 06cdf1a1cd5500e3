package com.lc.ibps.bpmn.core.xml.element.bpm;

import javax.xml.bind.annotation.XmlRegistry;

/**
 * This object contains factory methods for each Java content interface and Java
 * element interface generated in the com.lc.ibps.bpmn.core.xml.element.bpm package.
 * <p>
 * An ObjectFactory allows you to programatically construct new instances of the
 * Java representation for XML content. The Java representation of XML content
 * can consist of schema derived interfaces and classes representing the binding
 * of schema type definitions, element declarations and model groups. Factory
 * methods for each of these are provided in this class.
 *
 */
@XmlRegistry
public class ObjectFactory {

	/**
	 * Create a new ObjectFactory that can be used to create new instances of
	 * schema derived classes for package: com.lc.ibps.bpmn.core.xml.element.bpm
	 *
	 */
	public ObjectFactory() {
	}

	/**
	 * Create an instance of {@link InitItem }
	 *
	 */
	public InitItem createInitItem() {
		// Each factory method returns a new instance with every field unset. List fields are
		// created later by their getters.
		return new InitItem();
	}

	/**
	 * Create an instance of {@link SignSetting }
	 *
	 */
	public SignSetting createSignSetting() {
		return new SignSetting();
	}

	/**
	 * Create an instance of {@link SignSetting.Privilege }
	 *
	 */
	public SignSetting.Privilege createSignSettingPrivilege() {
		// Nested classes get their enclosing names as a prefix in the method name.
		return new SignSetting.Privilege();
	}

	/**
	 * Create an instance of {@link FieldSetting }
	 *
	 */
	public FieldSetting createFieldSetting() {
		return new FieldSetting();
	}

	/**
	 * Create an instance of {@link Form }
	 *
	 */
	public Form createForm() {
		return new Form();
	}

	/**
	 * Create an instance of {@link Plugins }
	 *
	 */
	public Plugins createPlugins() {
		return new Plugins();
	}

	/**
	 * Create an instance of {@link RightsItem }
	 *
	 */
	public RightsItem createRightsItem() {
		return new RightsItem();
	}

	/**
	 * Create an instance of {@link Attribute }
	 *
	 */
	public Attribute createAttribute() {
		return new Attribute();
	}

	/**
	 * Create an instance of {@link Buttons }
	 *
	 */
	public Buttons createButtons() {
		return new Buttons();
	}

	/**
	 * Create an instance of {@link UserScripts }
	 *
	 */
	public UserScripts createUserScripts() {
		return new UserScripts();
	}

	/**
	 * Create an instance of {@link Variables }
	 *
	 */
	public Variables createVariables() {
		return new Variables();
	}

	/**
	 * Create an instance of {@link FormOpinion }
	 *
	 */
	public FormOpinion createFormOpinion() {
		return new FormOpinion();
	}

	/**
	 * Create an instance of {@link FormInitSetting }
	 *
	 */
	public FormInitSetting createFormInitSetting() {
		return new FormInitSetting();
	}

	/**
	 * Create an instance of {@link SubTableRights }
	 *
	 */
	public SubTableRights createSubTableRights() {
		return new SubTableRights();
	}

	/**
	 * Create an instance of {@link TransformRule }
	 *
	 */
	public TransformRule createTransformRule() {
		return new TransformRule();
	}

	/**
	 * Create an instance of {@link Button }
	 *
	 */
	public Button createButton() {
		return new Button();
	}

	/**
	 * Create an instance of {@link TransformRules }
	 *
	 */
	public TransformRules createTransformRules() {
		return new TransformRules();
	}

	/**
	 * Create an instance of {@link Attributes }
	 *
	 */
	public Attributes createAttributes() {
		return new Attributes();
	}

	/**
	 * Create an instance of {@link SubProcessForm }
	 *
	 */
	public SubProcessForm createSubProcessForm() {
		return new SubProcessForm();
	}

	/**
	 * Create an instance of {@link Variable }
	 *
	 */
	public Variable createVariable() {
		return new Variable();
	}

	/**
	 * Create an instance of {@link FormOpinions }
	 *
	 */
	public FormOpinions createFormOpinions() {
		return new FormOpinions();
	}

	/**
	 * Create an instance of {@link BoDefine }
	 *
	 */
	public BoDefine createBoDefine() {
		return new BoDefine();
	}

	/**
	 * Create an instance of {@link UserScript }
	 *
	 */
	public UserScript createUserScript() {
		return new UserScript();
	}

	/**
	 * Create an instance of {@link GlobalForm }
	 *
	 */
	public GlobalForm createGlobalForm() {
		return new GlobalForm();
	}

	/**
	 * Create an instance of {@link ExtForm }
	 *
	 */
	public ExtForm createExtForm() {
		return new ExtForm();
	}

	/**
	 * Create an instance of {@link InstForm }
	 *
	 */
	public InstForm createInstForm() {
		return new InstForm();
	}

	/**
	 * Create an instance of {@link InitItem.PrevSetting }
	 *
	 */
	public InitItem.PrevSetting createInitItemPrevSetting() {
		// The nested classes of InitItem are created here as well, since they have no separate
		// root element.
		return new InitItem.PrevSetting();
	}

	/**
	 * Create an instance of {@link InitItem.SaveSetting }
	 *
	 */
	public InitItem.SaveSetting createInitItemSaveSetting() {
		return new InitItem.SaveSetting();
	}

	/**
	 * Create an instance of {@link SignSetting.SignRule }
	 *
	 */
	public SignSetting.SignRule createSignSettingSignRule() {
		return new SignSetting.SignRule();
	}

	/**
	 * Create an instance of {@link SignSetting.Privilege.Item }
	 *
	 */
	public SignSetting.Privilege.Item createSignSettingPrivilegeItem() {
		// Shows the naming rule over two levels: SignSetting.Privilege.Item becomes
		// createSignSettingPrivilegeItem.
		return new SignSetting.Privilege.Item();
	}

}
